/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.belrezo.helmet.idaddy.ui.activity;

 final class PlayModeSwitchMap {


 }
