package com.bribevan.androidapp_free;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.bribevan.androidapp.R;

import java.util.List;
import java.util.Map;

/**
 * An expandable list adapter that colours group and child rows according to their group position.
 */
class CategoryColorAdapter extends SimpleExpandableListAdapter {

    /**
     * Used only for its application context when resolving colour resources.
     */
    final Main mainActivity;

    /**
     * Constructor
     *
     * @param main                  the activity whose application context supplies the colours
     * @param context               the context your view is running in
     * @param groupData             A List of Maps. Each entry in the List corresponds to one group
     *                              in the list of groups.
     *                              Each Map contains the data for each group, and should include all
     *                              the entries specified in "groupFrom"
     * @param groupLayout           the layout used to report group views.
     * @param groupFrom             A list of keys that will be fetched from the Map associated with
     *                              each group.
     * @param groupTo               The group views that groupFrom maps to
     * @param childData             A List of Lists of Maps holding the data for each child
     * @param childLayout           the layout to be used to report child views.
     * @param childFrom             A list of keys that will be fetched from the Map associated
     *                              with each child.
     * @param childTo               The child views that childFrom maps to
     */
    CategoryColorAdapter(Main main, Context context, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
        mainActivity = main;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast relies on the child layout's root being a TextView. Any other layout throws
        // ClassCastException here.
        TextView tv = (TextView) super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // Child rows get the light tint of their group, and groups 5 and 8 share the l colour.
        // Groups past 8 get no background from this method.
        switch (groupPosition) {
            case 0:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.f_background));
                break;
            case 1:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.p_background));
                break;
            case 2:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.h_background));
                break;
            case 3:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.w_background));
                break;
            case 4:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.c_background));
                break;
            case 5:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.l_background));
                break;
            case 6:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.u_background));
                break;
            case 7:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.m_background));
                break;
            case 8:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.l_background));
                break;
            default:
                break;
        }
        return tv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group layout's root must also be a TextView.
        TextView tv = (TextView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
        // Text colour is set in both branches, so a reused row never keeps the colour from its
        // previous expanded state.
        if (isExpanded) {
            tv.setTextColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.teal));
        } else {
            tv.setTextColor(Color.BLACK);
        }
        // Group headers use the darker _d variant of the colour their children use. Groups 5 and 8
        // again share one, and groups past 8 get none.
        switch (groupPosition) {
            case 0:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.f_background_d));
                break;
            case 1:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.p_background_d));
                break;
            case 2:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.h_background_d));
                break;
            case 3:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.w_background_d));
                break;
            case 4:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.c_background_d));
                break;
            case 5:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.l_background_d));
                break;
            case 6:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.u_background_d));
                break;
            case 7:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.m_background_d));
                break;
            case 8:
                tv.setBackgroundColor(ContextCompat.getColor(mainActivity.getApplicationContext(), R.color.l_background_d));
                break;
            default:
                break;
        }
        return tv;
    }
}
