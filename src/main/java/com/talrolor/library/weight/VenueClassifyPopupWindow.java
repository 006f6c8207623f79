/*
 * Shows a full-width popup with two stacked lists, a first-level category list and a second list
 * of the chosen category's sub-items. Tapping a category with no real sub-items reports that
 * category with a null child and closes the popup; otherwise the tap fills the second list.
 * Tapping a sub-item reports the remembered category together with that sub-item and closes the
 * popup. The two click handlers share classifyBeanList and classifyBeanSelect, so one of the
 * setListData overloads should run before the popup is shown.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talrolor.library.R;
import com.talrolor.library.adapter.VenueClassifyAdapter;
import com.talrolor.library.adapter.VenueClassifyXAdapter;
import com.talrolor.library.model.VenueClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VenueClassifyPopupWindow extends PopupWindow {

    RecyclerView recyclerView1;
    private Context context;

    VenueClassifyAdapter classifyAdapter1;

    RecyclerView recyclerView2;
    VenueClassifyXAdapter classifyAdapter2;
    /**
     * Backs the positions in the first-level click handler, so it has to be the same list that
     * classifyAdapter1 shows; the three-argument setListData replaces it.
     */
    List<VenueClassifyBean> classifyBeanList = new ArrayList<>();
    /**
     * The parent category passed with every sub-item click; it is set by either setListData
     * overload or by tapping a category.
     */
    VenueClassifyBean classifyBeanSelect;
    /**
     * Optional; every call site checks it for null first.
     */
    setOnItemClickListener setOnItemClickListener;

    public void setSetOnItemClickListener(VenueClassifyPopupWindow.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public VenueClassifyPopupWindow(Context context) {
        super(context);
        this.context = context;

        View view = View.inflate(context, R.layout.venue_view_popup, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // With clipping disabled the popup may extend past the screen edges.
        this.setClippingEnabled(false);

        recyclerView1 = view.findViewById(R.id.recyclerView);
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        classifyAdapter1 = new VenueClassifyAdapter(R.layout.venue_item_classify, new ArrayList<>());
        recyclerView1.setAdapter(classifyAdapter1);
        classifyAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from classifyBeanList by adapter position, which relies on it holding the
                // adapter's own data.
                List<VenueClassifyBean.VenueClassifyXBean> list = classifyBeanList.get(position).getList();
                classifyBeanSelect = classifyBeanList.get(position);
                // A null list, or a single entry whose id is "0", means the category has no
                // sub-items. For example, [{id "0"}] gives onItemClick(category, null), and then
                // the popup closes.
                if (list == null || (list.size() == 1 && list.get(0).getId().equals("0"))) {
                    if (VenueClassifyPopupWindow.this.setOnItemClickListener != null)
                        VenueClassifyPopupWindow.this.setOnItemClickListener.onItemClick(classifyBeanSelect, null);
                    dismiss();
                } else {
                    // Passes a copy so that the adapter does not hold the category's own list.
                    List<VenueClassifyBean.VenueClassifyXBean> list1 = new ArrayList<>();
                    list1.addAll(list);
                    if (list.size() == 1 && list.get(0).getId().equals("0"))
                        list1.remove(0);
                    classifyAdapter2.setNewData(list1);
                }

                // The highlight is refreshed on both paths, including after dismiss.
                classifyAdapter1.setClassifyBean(classifyBeanSelect);
                classifyAdapter1.notifyDataSetChanged();
            }
        });

        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        classifyAdapter2 = new VenueClassifyXAdapter(R.layout.venue_item_classify, new ArrayList<>());
        recyclerView2.setAdapter(classifyAdapter2);
        classifyAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (setOnItemClickListener!=null)
                    setOnItemClickListener.onItemClick(classifyBeanSelect, classifyAdapter2.getData().get(position));
                dismiss();
            }
        });

        // Tapping the view with id "view" closes the popup without calling the listener.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Single-level mode hides the category list and shows classifyBean's sub-items directly,
     * highlighting classifyBeanX. Unlike the other overload, it passes getList() as is, without
     * removing an id "0" entry.
     */
    public void setListData(VenueClassifyBean classifyBean, VenueClassifyBean.VenueClassifyXBean classifyBeanX) {
        recyclerView1.setVisibility(View.GONE);
        classifyBeanSelect = classifyBean;
        classifyAdapter2.setNewData(classifyBean.getList());
        classifyAdapter2.setClassifyBean(classifyBeanX);
    }

    /**
     * Two-level mode: shows all categories with classifyBean highlighted and, if classifyBean is
     * given, its sub-items with classifyBeanX highlighted.
     */
    public void setListData(List<VenueClassifyBean> list, VenueClassifyBean classifyBean, VenueClassifyBean.VenueClassifyXBean classifyBeanX) {
        recyclerView1.setVisibility(View.VISIBLE);
        classifyBeanList = list;
        classifyAdapter1.setNewData(list);
        classifyAdapter1.setClassifyBean(classifyBean);

        if (classifyBean != null){
            classifyBeanSelect = classifyBean;
            List<VenueClassifyBean.VenueClassifyXBean> list2 = new ArrayList<>();
            list2.addAll(classifyBean.getList());
            // A lone id "0" entry is dropped, so the second list becomes empty. For example, [{id
            // "0"}] becomes [].
            if (classifyBean.getList().size() == 1 && classifyBean.getList().get(0).getId().equals("0"))
                list2.remove(0);
            classifyAdapter2.setClassifyBean(classifyBeanX);
            classifyAdapter2.setNewData(list2);
        }else {
            // With no preselected category, the second list is cleared.
            classifyAdapter2.setNewData(null);
        }

    }

    /**
     * classifyBeanX is null when the chosen category has no real sub-items.
     */
    public interface setOnItemClickListener {
        void onItemClick(VenueClassifyBean bodyBean, VenueClassifyBean.VenueClassifyXBean classifyBeanX);
    }

}
