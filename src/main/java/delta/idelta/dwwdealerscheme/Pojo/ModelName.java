/*
 * Wraps a single model name string and implements Searchable, returning that same string as the
 * title shown and searched in the dialog.
 */
package delta.idelta.dwwdealerscheme.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

public class ModelName implements Searchable {

    String modelName;

    public ModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public String getTitle() {
        return modelName;
    }
}
