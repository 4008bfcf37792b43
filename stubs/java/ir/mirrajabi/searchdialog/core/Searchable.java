/* Stand-in for the searchdialog library (ir.mirrajabi:searchdialog), which no registry here serves. */
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
