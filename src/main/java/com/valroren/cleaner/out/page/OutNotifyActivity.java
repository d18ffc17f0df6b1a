/*
 * Shows a three-column grid of six feature tiles, a close icon and an enable button. Each of the
 * two buttons finishes the activity and logs a stats event. The screen builds its content in
 * onCreate with setContentView rather than through the getLayoutId and initPage hooks, which here
 * return 0 and do nothing. Two parallel resource arrays feed the adapter by position.
 */
package com.valroren.cleaner.out.page;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;

import org.json.JSONObject;

import ulric.li.utils.JsonUtils;
import ulric.li.utils.StatsUtils;
import ulric.li.xout.base.page.BaseOutActivity;
import ulric.li.xout.utils.ScreenUtils;

@Deprecated
public class OutNotifyActivity extends BaseOutActivity implements View.OnClickListener {
    private RecyclerView functionList;
    /**
     * iconResIds and nameResIds are parallel, so index i in each describes the same tile. They
     * must keep the same order, and nameResIds must be at least as long, because getItemCount
     * counts only iconResIds.
     */
    private int[] iconResIds = {
            R.drawable.icon_battery,
            R.drawable.icon_booster,
            R.drawable.icon_phone,
            R.drawable.icon_cleaner,
            R.drawable.icon_wifi,
            R.drawable.icon_cool};

    private int[] nameResIds = {
            R.string.battery,
            R.string.booster,
            R.string.call,
            R.string.clean,
            R.string.wifi,
            R.string.cool
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_nitify);
        // initViews must run before initFunctionList, which uses the functionList field that
        // initViews binds.
        initViews();
        initFunctionList();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initPage() {

    }

    private void initViews() {
        functionList = findViewById(R.id.rv_function);
        findViewById(R.id.tv_enable).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }


    private void initFunctionList() {
        functionList.setLayoutManager(new GridLayoutManager(this, 3));
        functionList.setAdapter(new FunctionAdapter());
    }


    @Override
    public void onClick(View v) {
        JSONObject arg;
        // Clicks from any other view are ignored, and both cases finish before logging. They
        // differ only in the close_button value and the event category.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                arg= new JSONObject();
                JsonUtils.put(arg,"close_button","iv_close");
                StatsUtils.logEvent("notify", "close",arg);
                break;
            case R.id.tv_enable:
                finish();
                arg= new JSONObject();
                JsonUtils.put(arg,"close_button","bt_enable");
                StatsUtils.logEvent("charge_over", "close",arg);
                break;
        }
    }

    class FunctionAdapter extends RecyclerView.Adapter<FunctionHolder> {

        @Override
        public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_out_notify_item, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Each tile is forced to a third of the screen width to match the 3-span grid. For
            // example, 1080 px gives 360 px per tile, and integer division drops any remainder.
            layoutParams.width = ScreenUtils.getScreenWidth(parent.getContext()) / 3;
            v.setLayoutParams(layoutParams);
            return new FunctionHolder(v);
        }

        @Override
        public void onBindViewHolder(FunctionHolder holder, int position) {
            holder.icon.setImageResource(iconResIds[position]);
            holder.name.setText(getText(nameResIds[position]));
        }

        @Override
        public int getItemCount() {
            return iconResIds.length;
        }
    }

    /**
     * The holder looks up the icon and label views once per inflated tile, so onBindViewHolder can
     * set them without searching the view tree again.
     */
    class FunctionHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public FunctionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
