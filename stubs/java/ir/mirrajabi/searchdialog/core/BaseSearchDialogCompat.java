/*
 * Stand-in for the searchdialog library (ir.mirrajabi:searchdialog), which no registry here serves: a dialog with
 * its title, a search field with its hint that filters the items by getTitle(), and the list; picking an item
 * calls the listener with the dialog, the item and its position in the list shown.
 */
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseSearchDialogCompat<T extends Searchable> extends Dialog {

    private final List<T> items;
    private final List<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public BaseSearchDialogCompat(Context context, String title, String searchHint, List<T> items,
                                  final SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        setTitle(title);

        EditText search = new EditText(context);
        search.setHint(searchHint);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                listener.onSelected(this, shown.get(position), position));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        setContentView(content);
        filter("");
    }

    private void filter(String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
    }
}
