package com.belrezo.helmet.idaddy.ui.activity;
