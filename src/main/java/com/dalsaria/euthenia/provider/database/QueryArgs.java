/*
 * Mutable holder for the parts of a SQLite query: table name, projected columns, a WHERE clause
 * with ? placeholders, and the strings bound to them. The two-argument constructor leaves
 * selection and its arguments null.
 */
package com.dalsaria.euthenia.provider.database;

public class QueryArgs {

    public String table;
    public String[] columns;
    public String selection;
    public String[] selectionArgs;

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public QueryArgs() {
    }

    public QueryArgs(String table, String[] columns) {
        this.table = table;
        this.columns = columns;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public String getTable() {
        return table;
    }

    public String[] getColumns() {
        return columns;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }
}
