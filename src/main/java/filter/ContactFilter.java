package filter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters a cursor-backed contact list: the query runs on the filter's worker thread and the new
 * cursor is handed back to the listener on the main thread.
 */
public class ContactFilter extends Filter {

    public interface Listener {
        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void onFilterComplete(Cursor cursor);
    }

    private final Listener listener;

    public ContactFilter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return listener.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = listener.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        results.values = cursor;
        results.count = cursor != null ? cursor.getCount() : 0;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor current = listener.getCursor();
        if (results.values != null && results.values != current) {
            listener.onFilterComplete((Cursor) results.values);
        }
    }
}
