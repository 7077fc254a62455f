/*
 * Base adapter that shows a TreeHelper tree as flat ListView rows. allNodes keeps the full
 * pre-ordered tree, and visibleNodes holds the rows currently shown. A row click toggles that node
 * and rebuilds visibleNodes from allNodes. Subclasses build each row's view.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class TreeListViewAdapter<T> extends BaseAdapter{



    protected LayoutInflater inflater;

    protected List<Node> allNodes;
    protected List<Node> visibleNodes;

    protected Context context;

    /**
     * 节点被点击时事件回调接口
     */
    public interface OnTreeNodeClickListener {
        void onTreeNodeClick(Node node, AdapterView parent, int position);
    }

    /**
     * 节点点击回调
     */
    private OnTreeNodeClickListener onTreeNodeClickListener;


    public TreeListViewAdapter(ListView listView, Context context, List<T> data, int expndLevel) throws IllegalArgumentException, IllegalAccessException {
        this.context = context;
        allNodes = TreeHelper.sortNodes(data, expndLevel);
        visibleNodes = TreeHelper.getVisibleNodes(allNodes);
        inflater = LayoutInflater.from(context);
        // Replaces any click listener already set on this ListView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling only adds or removes rows after the clicked one, so position still
                // finds the same node for the listener.
                expandOrCollapse(position);
                if(onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onTreeNodeClick(visibleNodes.get(position), parent, position);
                }
            }
        });
    }

    /**
     * Must return a view, because getView pads it straight away.
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * 对节点执行展开或折叠操作
     * @param position
     */
    public void expandOrCollapse(int position) {
        Node n = visibleNodes.get(position);
        if(n != null) {
            if(!n.isLeaf()) {
                n.setExpanded(!n.isExpanded());
                visibleNodes = TreeHelper.getVisibleNodes(allNodes);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = visibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // The left indent is level times 30 pixels, so a row at level 2 gets 60.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }
}
