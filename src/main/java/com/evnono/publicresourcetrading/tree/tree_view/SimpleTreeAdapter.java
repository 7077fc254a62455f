/*
 * A list adapter over the tree nodes kept by TreeListViewAdapter. Rows with icon -1 show a
 * checkbox and other rows show their icon. Ticking a box sets the checked flag on every node in
 * allNodes with the same id. It then rebuilds the list of checked nodes, passes it to the
 * registered listener and redraws the list. The hosting screen reads its selection either through
 * that listener or by calling getChosenNodes directly.
 */
package com.evnono.publicresourcetrading.tree.tree_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.tree.tree.bean.Node;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeListViewAdapter;
import com.evnono.publicresourcetrading.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>{

    /**
     * Static, so it is shared by every instance of this adapter. Each getChosenNodes call replaces
     * it with a new list.
     */
    private static List<Node> chosenNodes;
    private OnTreeNodeChooseListener chooseListener;

    /**
     * Passes everything to the superclass, which builds the node tree from datas. The checked
     * exceptions it declares come from that constructor.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException
    {
        super(mTree, context, datas, defaultExpandLevel);
    }



    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent)
    {


        // Reuses the holder stored in the row's tag, so findViewById runs only when a row is first
        // inflated.
        TreeViewHolder holder = null;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.tree_list_item, parent,
                    false);
            holder = new TreeViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else
        {
            holder = (TreeViewHolder) convertView.getTag();
        }

        // When the node's icon is -1 the checkbox takes the icon's place; otherwise the checkbox
        // is hidden and the icon resource is shown.
        if (node.getIcon() == -1) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
        }

        // The listener is replaced before setChecked runs below. The setChecked call on a recycled
        // row therefore fires only this node's listener and writes back the node's own state, not
        // the previous node's.
        holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                LogUtil.logDebug ("SimpleTreeAdapter", "in onCheckedChanged");
                // Matches on id rather than identity, so every node that shares the id gets the
                // new state.
                for (int i =0; i < allNodes.size(); i++) {
                    if (allNodes.get(i).getId() == node.getId()) {
                        LogUtil.logDebug ("SimpleTreeAdapter", "in mAllNodes.get(i).getId() == node.getId()");
                        allNodes.get(i).setChecked(b);
                    }
                }
                if (chooseListener != null) {
                    chooseListener.onNodesChosen(getChosenNodes());
                }

                // Redraws every row so the checked flags set above show up in the visible
                // checkboxes.
                notifyDataSetChanged();
            }
        });
        holder.label.setText(node.getLabel());
        holder.checkBox.setChecked(node.isChecked());


        return convertView;
    }

    private final class TreeViewHolder
    {
        ImageView icon;
        TextView label;
        CheckBox checkBox;
    }

    /**
     * Collects checked nodes in allNodes order, including nodes in collapsed branches. It returns
     * an empty list, not null, when none are checked.
     */
    public List<Node> getChosenNodes() {
        chosenNodes = new ArrayList<Node>();

        for (int i =0; i < allNodes.size(); i++) {
            if (allNodes.get(i).isChecked()) {
                chosenNodes.add(allNodes.get(i));
                LogUtil.logDebug ("SimpleTreeAdapter", allNodes.get(i).getId() + " isChoose " + allNodes.get(i).isChecked());
            }
        }

        return  chosenNodes;
    }




    public interface OnTreeNodeChooseListener {
        void onNodesChosen(List<Node> selectedNodes);
    }

    public  void setOnTreeNodeChooseListener(OnTreeNodeChooseListener listener) {
        chooseListener = listener;
    }



}
