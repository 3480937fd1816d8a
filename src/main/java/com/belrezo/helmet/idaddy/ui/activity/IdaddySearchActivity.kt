/*
 * Runs a search screen that switches one container between a history fragment and a result
 * fragment, showing only one of them at a time. showFragment hides the current fragment and shows
 * or adds the other, tagging it with the SearchMode name so the lazy lookups find the same
 * instances after the activity is recreated. A keyboard search or a history item tap switches to
 * results, and lastSearch from the view model is mirrored back into the edit field. Emptying the
 * field returns to history.
 */
package com.belrezo.helmet.idaddy.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.util.ToastUtils
import app.android.util.clickWithTrigger
import com.belrezo.helmet.idaddy.IdRes
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivitySearchBinding
import com.belrezo.helmet.audio.ui.SearchHistoryFragment
import com.belrezo.helmet.audio.ui.SearchResultFragment
import com.belrezo.helmet.idaddy.viewmodel.SearchHistoryViewModel

class IdaddySearchActivity :
    BindingBaseActivity<HelmetIdaddyActivitySearchBinding, SearchHistoryViewModel>() {

    /**
     * The lookup by tag comes first so a restored instance is reused instead of added twice; the
     * click callback is set on whichever instance is returned.
     */
    private val historyFragment by lazy {
        (supportFragmentManager.findFragmentByTag(SearchMode.HISTORY.name) as? SearchHistoryFragment
            ?: SearchHistoryFragment()).apply {
            setItemClickCallback(this@IdaddySearchActivity::startSearch)
        }
    }
    private val listFragment by lazy {
        supportFragmentManager.findFragmentByTag(SearchMode.LIST.name) as? SearchResultFragment
            ?: SearchResultFragment()
    }
    private var currentFragment: Fragment? = null
    private val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }


    private fun showFragment(mode: SearchMode) {
        if (isFinishing) return
        val fragment = when (mode) {
            SearchMode.HISTORY -> historyFragment
            SearchMode.LIST -> listFragment
        }
        // Asking for the mode already shown does nothing, so repeated calls from the text watcher
        // start no transaction.
        if (fragment != currentFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            currentFragment?.let { transaction.hide(it) }
            // A fragment added earlier was only hidden, so it is shown again with its state kept;
            // on first use it is added with the mode name as tag.
            if (fragment.isAdded) transaction.show(fragment)
            else transaction.add(IdRes.search_container, fragment, mode.name)
            transaction.commit()
            currentFragment = fragment
        }
    }

    private fun startSearch() {
        showFragment(SearchMode.LIST)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        val viewModel = viewModel
        viewModel.lastSearch.observe(this) { kw ->
            childBinding.etSearch.apply {
                // Comparing first leaves the cursor alone when the field already holds the
                // keyword; otherwise the cursor moves to the end, e.g. kw "cat" gives
                // setSelection(3).
                if (kw != text.toString()) {
                    setText(kw)
                    setSelection(kw.length)
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // History is the starting mode; after a restore the fragment still shown is kept.
        currentFragment = listOf(historyFragment, listFragment).firstOrNull { it.isAdded && !it.isHidden }
        if (currentFragment == null) showFragment(SearchMode.HISTORY)
    }

    override fun initViews() {
        super.initViews()
        childBinding.apply {
            searchCancel.clickWithTrigger { view ->
                finish()
            }
            etSearch.apply {
                setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val kw = v.text.toString()
                        // A blank keyword only shows a toast and returns true, so the action
                        // counts as handled and the screen stays as it is.
                        if (kw.isBlank()) {
                            ToastUtils.showToast(StringRes2.search_keyword_empty)
                            true
                        } else {
                            showFragment(SearchMode.LIST)
                            val viewModel = viewModel
                            // The previous keyword is read before the new one is posted, so
                            // searching "cat" twice in a row posts false to clearEnabled.
                            val lastkw = viewModel.lastSearch.value ?: ""
                            viewModel.lastSearch.postValue(kw)
                            viewModel.addSearch(kw)
                            //改变清理状态
                            viewModel.clearEnabled.postValue(kw != lastkw)
                            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                            false
                        }
                    } else true
                }
                addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Only an empty or whitespace-only field switches back to history; any
                        // other text leaves the current fragment in place.
                        if (s.toString().trim().isEmpty()) {
                            showFragment(SearchMode.HISTORY)
                        }
                    }
                })
            }
        }
    }

    /**
     * Each name is also the fragment tag used by showFragment and the lazy lookups.
     */
    enum class SearchMode { HISTORY, LIST }
}
