package wusi.battery.manager.myinterfaces;

/**
 * A click on a list row.
 */
public interface IRecycleViewItemClick {
    void recycleItemClick(int position);
}
