/*
 * Lists employees in swipeable rows behind a fixed header row at position 0. Every data row at
 * position p reads entry p - 1. Rows pick one of two layouts by comparing the signed-in account
 * group from MethodTools.getAccounGroup with the employee's account group. getItemViewType repeats
 * the exact test used in generateView, so recycled views always match the layout a position needs.
 * The bianji and edit controls pass the list index to the listener set through addListener, then
 * close the swipe.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.AssistanList_Bean;
import com.welmenix.jumet.util.MethodTools;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

/**
 * 员工
 */
public class EmployeeAdapter extends BaseSwipeAdapter {
    Context context;
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;
    /**
     * Must be non-null; getCount calls size() on it directly.
     */
    List<AssistanList_Bean.ContentEntity> bean;

    public EmployeeAdapter(Context context, List<AssistanList_Bean.ContentEntity> bean) {
        this.context = context;
        this.bean = bean;

    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }


    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v;
        // Position 0 is always the header layout, whatever the list holds.
        if (position == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.item_employee_head, null);
        } else {
            // If the signed-in group compares greater than or equal to the employee's group, the
            // row uses item_employee2; otherwise it uses item_employee1. This test must stay
            // identical to the one in getItemViewType.
            if (MethodTools.getAccounGroup(context).compareTo(bean.get(position - 1).getAccountGroup()) >= 0) {
                v = LayoutInflater.from(context).inflate(R.layout.item_employee2, null);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.item_employee1, null);
            }
        }

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // The header row has no data bound to it.
        if (position != 0) {
            TextView employeeNames, employeeTels, employees;
            employeeNames = (TextView) convertView.findViewById(R.id.employeeNames);
            employeeTels = (TextView) convertView.findViewById(R.id.employeeTels);
            employees = (TextView) convertView.findViewById(R.id.employees);
            final AssistanList_Bean.ContentEntity bean1 = this.bean.get(position - 1);
                final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
                convertView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no null check, so addListener must be called before any row is
                        // tapped. The position is shifted by one to give the list index.
                        MyItemClickListener.onclickDelete(position - 1);
                        swipeLayout.close();
                    }
                });
                convertView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyItemClickListener.onclickEdit(position - 1);
                        swipeLayout.close();
                    }
                });
            // A null or empty real name is shown as an empty string, so a recycled row never keeps
            // the previous employee's name.
            if (bean1.getRealname()!=null && !"".equals( bean1.getRealname())) {
                employeeNames.setText(bean1.getRealname());
            }else {
                employeeNames.setText("");
            }
            if (TextUtils.isEmpty(bean1.getPhone())) {
                employeeTels.setText("");
            } else {
                employeeTels.setText(bean1.getPhone());
            }
            if (TextUtils.isEmpty(bean1.getPositionName())) {
                employees.setText("");
            } else {
                employees.setText(bean1.getPositionName());
            }
        }

    }

    @Override
    public int getCount() {
        // One row is added for the header. For example, 4 employees give 5 rows, and an empty list
        // still gives the header alone.
        return bean.size() == 0 ? 1 : bean.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Three types: 0 for the header, 1 for item_employee1 rows and 2 for item_employee2 rows.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Uses the same comparison as generateView. If the two differ, a recycled view of the
        // wrong layout could be handed to fillValues.
        return MethodTools.getAccounGroup(context).compareTo(bean.get(position - 1).getAccountGroup()) >= 0 ? 2 : 1;
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void addListener(MethodTools.ItemClickforEditOrDelete MyItemClickListener) {
        this.MyItemClickListener = MyItemClickListener;
    }
}
