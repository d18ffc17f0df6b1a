/*
 * Shows the items of one junk group as a selectable list and lets the user clean that group.
 * initViews reads the group type from the launching intent and fetches the shared JunkRepository.
 * It may reorder that group's items, then hands them to the adapter a subclass supplies through
 * createAdapter. A repository listener reloads the adapter when that group changes. The selection
 * observer swaps the toolbar's right label and recomputes the group's selected size and count.
 */
package com.valroren.cleaner.main.clean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.appinfo.AppUtils;
import com.valroren.cleaner.card.Placeholder;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.junk.model.JunkGroup;
import com.valroren.cleaner.junk.model.JunkItem;
import com.valroren.cleaner.junk.model.JunkRepository;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.ui.BaseRecyclerAdapter;
import com.valroren.cleaner.ui.DividerDecoration;
import com.valroren.cleaner.ui.SelectionObserver;
import com.valroren.cleaner.view.MyToolbar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 抽象列表类
 */
public abstract class AbstractListFileActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_clean)
    Button btnClean;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tool_bar)
    MyToolbar toolBar;

    /**
     * Created by the subclass in createAdapter and assigned only partway through initViews; the
     * repository listener and the buttons use it without a null check.
     */
    private BaseRecyclerAdapter<JunkItem, ? extends RecyclerView.ViewHolder> adapter;
    private JunkRepository junkRepository;
    private JunkRepository.JunkListener groupListener;
    /**
     * Group type from the intent, defaulting to 6 when the extra is missing; it picks which
     * repository group is shown, sorted, totalled and cleaned.
     */
    private int listType;

    /**
     * Registered on the adapter after the initial items are in and removed in onDestroy; both
     * callbacks set the toolbar label to the opposite action, then refresh the group's selected
     * totals.
     */
    private SelectionObserver selectionListener = new SelectionObserver() {
        @Override
        public void onAllSelected() {
            toolBar.setRightText(getString(R.string.cancel_select_all));
            updateSelectionStats();
        }

        @Override
        public void onNoneSelected() {
            toolBar.setRightText(getString(R.string.select_all));
            updateSelectionStats();
        }
    };

    @Override
    public void initViews() {
        // The extra key is the Placeholder class name, the same key CleanActivity uses when it
        // opens this screen.
        listType = getIntent().getIntExtra(Placeholder.class.getName(), 6);
        toolBar.setTitle(AppUtils.getFileTypeName(listType));
        junkRepository = CleanerApplication.getManager().createInstance(JunkRepository.class);
        junkRepository.addListener(groupListener = new JunkRepository.JunkListener() {

            @Override
            public void onGroupChanged(int group) {
                // Replaces the adapter's contents with the shown group's items when that group
                // is reported.
                if (group == listType) {
                    adapter.setItems(junkRepository.getGroup(group).getItems());
                }
            }

            @Override
            public void onGroupAdded(int group) {

            }

            @Override
            public void onDataChanged() {

            }

        });
        // Any sorting below acts on this list before the adapter receives it.
        List<JunkItem> junkItems = junkRepository.getGroup(listType).getItems();

        // For type 3, installed items compare greater than not installed ones, so they end up
        // after them. Collections.sort is stable, so order within each part is kept: [installed
        // A, not installed B, installed C] becomes [B, A, C].
        if(listType == 3) {
            Collections.sort(junkItems, new Comparator<JunkItem>() {
                @Override
                public int compare(JunkItem o1, JunkItem o2) {
                    return compareItems(o1, o2);
                }

                protected int compareItems(JunkItem o1, JunkItem o2) {
                    if(o1.isInstalled() && !o2.isInstalled()) {
                        return 1;
                    } else if(!o1.isInstalled() && o2.isInstalled()) {
                        return -1;
                    }
                    return 0;
                }
            });
        }

        // For type 1, items whose names end in "apk" compare greater than the others, so they
        // move to the end; two such names compare equal. Null or empty names count as not ending
        // in "apk".
        if (listType == 1) {
            Collections.sort(junkItems, new Comparator<JunkItem>() {
                @Override
                public int compare(JunkItem o1, JunkItem o2) {
                    return compareItems(o1, o2);
                }

                protected int compareItems(JunkItem o1, JunkItem o2) {
                    String name1 = o1.getName();
                    String name2 = o2.getName();
                    boolean apk2 = !TextUtils.isEmpty(name2) && name2.endsWith("apk");
                    if(!TextUtils.isEmpty(name1) && name1.endsWith("apk")) {
                        return apk2 ? 0 : 1;
                    } else if(apk2) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
        // Items go in only after sorting, so the adapter sees the final order.
        adapter = createAdapter();
        adapter.addItems(junkItems);

        recyclerView.setLayoutManager(createLayoutManager());
        // 分割线
        recyclerView.addItemDecoration(new DividerDecoration(2.0F, 0.0F, 0.0F, 0xffdfdfdf));
        recyclerView.setAdapter(adapter);

        // Shows the no-data text only while the adapter holds zero items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The view field is nulled when bindings are cleared, so a late notification
                // returns here.
                if (tvNoData == null) {
                    return;
                }
                tvNoData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Fired right after the observer is registered, so the empty-text visibility reflects the
        // initial item count.
        adapter.notifyDataSetChanged();
        adapter.registerSelectionObserver(selectionListener);

        // Called after selectionListener is registered, so any selection callback this triggers
        // reaches it.
        adapter.updateSelectAll();
        // Toggles between selecting everything and selecting nothing, based on the adapter's
        // current state.
        toolBar.setOnRightClickListener(view -> {
                    // 判断当前是不是全选，反选
                    boolean selectedAll = adapter.isAllSelected();
                    adapter.setSelectAll(!selectedAll);
                }
        );

        btnClean.setOnClickListener(view -> {
            // An empty list does nothing; otherwise the repository cleans the whole group by type,
            // not just the adapter's selection.
            if (adapter.getItemCount() == 0) {
                return;
            }
            junkRepository.cleanGroup(listType);
        });
    }

    /**
     * Subclasses may override this; the default is a vertical linear list.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Sums the sizes of items whose isSelected is true and counts them, then stores both on the
     * group. For example, selected items of 100 and 250 bytes give 350 and 2. A null group leaves
     * everything unchanged.
     */
    private void updateSelectionStats() {
        JunkGroup group = junkRepository.getGroup(listType);
        if (group != null) {
            long selectedBytes = 0L;
            int selectedCount = 0;
            List<JunkItem> items = group.getItems();
            for (JunkItem junkItem : items) {
                if (junkItem.isSelected()) {
                    selectedBytes += junkItem.getSize();
                    selectedCount++;
                }
            }
            group.setSelectedSize(selectedBytes);
            group.setSelectedCount(selectedCount);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so the adapter and the repository stop calling
        // back into this activity. Both are unset when a restored activity finished early.
        if (adapter != null) {
            adapter.unregisterSelectionObserver(selectionListener);
            junkRepository.removeListener(groupListener);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_apk_file;
    }


    protected abstract BaseRecyclerAdapter<JunkItem, ? extends RecyclerView.ViewHolder> createAdapter();
}
