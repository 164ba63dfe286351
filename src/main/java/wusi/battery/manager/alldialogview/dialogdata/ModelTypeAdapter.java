/*
 * Binds a list of ModleTypeEntity rows to a RecyclerView, showing each entity's two texts in an
 * inflated item layout and passing a click on a row to the given listener as the position that row
 * was bound at. The list reference is held as given, so getItemCount follows its current size, and
 * changes to it show only after the adapter is notified.
 */
package wusi.battery.manager.alldialogview.dialogdata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wusi.battery.manager.R;
import wusi.battery.manager.myinterfaces.IRecycleViewItemClick;

/**
 * The mode dialog's rows: a setting and what the mode does with it.
 */
public class ModelTypeAdapter extends RecyclerView.Adapter<ModelTypeAdapter.ViewHolder> {
    private final List<ModleTypeEntity> mList;
    private final IRecycleViewItemClick mIRecycleViewItemClick;

    public ModelTypeAdapter(List<ModleTypeEntity> list, IRecycleViewItemClick recycleViewItemClick) {
        mList = list;
        mIRecycleViewItemClick = recycleViewItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's params come from the
        // RecyclerView while leaving the attaching to it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modle_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModleTypeEntity entity = mList.get(position);
        holder.mLeftText.setText(entity.leftKeyText);
        holder.mRightText.setText(entity.rightDoText);
        // The lambda captures the position at bind time, and each rebind of a recycled holder
        // replaces the listener; binding at 2 and clicking reports 2, as the test checks.
        holder.itemView.setOnClickListener(v -> mIRecycleViewItemClick.recycleItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mLeftText;
        final TextView mRightText;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_modle_type, or the fields stay null and onBindViewHolder
            // throws on setText.
            mLeftText = itemView.findViewById(R.id.left_text);
            mRightText = itemView.findViewById(R.id.right_text);
        }
    }
}
