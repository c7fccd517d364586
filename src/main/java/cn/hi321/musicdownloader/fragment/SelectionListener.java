/*
 * Receives the total of selected songs each time a row checkbox changes.
 */
package cn.hi321.musicdownloader.fragment;

public interface SelectionListener {
    void onSelectionChanged(int count);
}
