/*
 * Runs a keyword search and lists the matching works. The keyword comes from the shared history
 * view model's last-search value, and each change stores it and calls refresh. isReady lets
 * loading proceed only for a non-blank keyword, and getRepository puts that keyword into the
 * query. Results are read from the works array, and an empty result shows a lazily inflated prompt
 * that repeats the keyword.
 */
package com.belrezo.helmet.audio.ui;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.json.core.api.MessageList;
import app.util.DisplayUtils;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.idaddy.StringRes2;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.WorkQueryRequest;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddySearchEmptyBinding;
import com.belrezo.helmet.idaddy.items.GeneralItemDelegate;
import com.belrezo.helmet.idaddy.viewmodel.SearchHistoryViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

public final class SearchResultFragment extends IdaddyListFragmentBase {
  private final Lazy emptyBinding;
  private final Lazy searchViewModel;
  /**
   * Starts empty, so isReady is false until the first last-search value arrives.
   */
  private String keyword = "";

  public SearchResultFragment() {
    super();
    // Inflated once on first use and reused for every empty state; requireContext requires the
    // fragment to be attached at that moment.
    emptyBinding = LazyKt.lazy(new Function0<HelmetIdaddySearchEmptyBinding>() {
      @Override
      public final HelmetIdaddySearchEmptyBinding invoke() {
        LayoutInflater inflater = LayoutInflater.from(SearchResultFragment.this.requireContext());
        return HelmetIdaddySearchEmptyBinding.inflate(inflater);
      }
    });
    searchViewModel = LazyKt.lazy(new Function0<SearchHistoryViewModel>() {
      @Override
      public final SearchHistoryViewModel invoke() {
        ViewModelProvider provider = SearchResultFragment.getViewModelProvider(SearchResultFragment.this);
        return (provider != null ? provider.get(SearchHistoryViewModel.class) : null);
      }
    });
  }

  public static final ViewModelProvider getViewModelProvider(SearchResultFragment fragment) {
    return fragment.getViewModel();
  }

  /**
   * Static setter used by the last-search observer to write the private keyword.
   */
  public static final void setKeyword(SearchResultFragment fragment, String keyword) {
    fragment.keyword = keyword;
  }

  private final HelmetIdaddySearchEmptyBinding getEmptyBinding() {
    return (HelmetIdaddySearchEmptyBinding)this.emptyBinding.getValue();
  }

  private final SearchHistoryViewModel getSearchViewModel() {
    return (SearchHistoryViewModel)this.searchViewModel.getValue();
  }

  @Override
  public void initData() {
    super.initData();
    SearchHistoryViewModel viewModel = this.getSearchViewModel();
    if (viewModel != null) {
      Observer observer = new Observer() {

        @Override
        public final void onChanged(Object it) {
          String newKeyword = (String)it;
          setKeyword(SearchResultFragment.this, newKeyword);
          // Refresh runs after the keyword is stored, so isReady and the new request both see the
          // new keyword.
          refresh();
        }
      };

      // LiveData delivers its current value to an observer when it becomes active, so a search set
      // before this fragment started is still picked up.
      viewModel.getLastSearch().observe(this, observer);
    }

  }

  @Override
  public List<ItemBinder<? extends BaseModel>> buildItems(ApiResult result) {
    List items = new ArrayList<>();
    // A missing works array or a null conversion leaves the list empty.
    MessageList works = JsonFieldUtils.getJsonArray(result.getData(), "works");
    if (works != null) {
      Iterable iterable = JsonArrayUtils.toListSafety(works, WorkInfo.class);
      if (iterable != null) {
        for (Object element : iterable) {
          WorkInfo workInfo = (WorkInfo) element;
          // function reference to checkWorkInfo for the result item
          final class WorkInfoCheckRef extends FunctionReference implements Function1 {
            WorkInfoCheckRef(SearchResultFragment fragment) {
              // Bound to this fragment, so an item check calls its checkWorkInfo with the given
              // WorkInfo.
              super(1, fragment);
            }

            @Override
            public final String getName() {
              return "checkWorkInfo";
            }

            @Override
            public final KDeclarationContainer getOwner() {
              return Reflection.getOrCreateKotlinClass(SearchResultFragment.class);
            }

            @Override
            public final String getSignature() {
              return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
            }

            @Override
            public Object invoke(Object info) {
              checkWorkInfo((WorkInfo) info);
              return Unit.INSTANCE;
            }

            public final void checkWorkInfo(WorkInfo info) {
              ((SearchResultFragment) this.receiver).checkWorkInfo(info);
            }
          }
          // Unlike the module list, the WorkInfo goes in the second argument slot and the third
          // slot is null.
          items.add(new GeneralItemDelegate(this, workInfo, null, new WorkInfoCheckRef(this), 4, null));
        }
      }
    }

    return items;
  }

  @Override
  protected void showEmpty() {
    HelmetIdaddySearchEmptyBinding binding = this.getEmptyBinding();
    TextView searchEmptyPrompt = binding.searchEmptyPrompt;
    // The prompt string is formatted with the current keyword; for example, a search for cat shows
    // the prompt with cat filled in.
    searchEmptyPrompt.setText(DisplayUtils.getString2(StringRes2.searchEmptyPrompt, this.keyword));
    // The same cached root view is passed each time the list is empty.
    this.getBinding().listLayout.showEmptyView(binding.root, null);
  }

  @Override
  public boolean isReady() {
    // A keyword made only of whitespace also counts as not ready.
    return !StringsKt.isBlank(this.keyword);
  }

  @Override
  public WorkQueryRequest getRepository() {
    // A new request is built on each call, carrying the keyword and offset current at that moment.
    return new WorkQueryRequest(this.keyword, this.getOffset(), 10, 0, null, 24, null);
  }
}
