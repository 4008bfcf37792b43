/* Stand-in for the searchdialog library (ir.mirrajabi:searchdialog), which no registry here serves. */
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
