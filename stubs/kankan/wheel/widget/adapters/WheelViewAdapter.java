// Stand-in for the kankan android-wheel interface WheelViewAdapter: supplies the wheel's item views.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** @param convertView the view last returned for this index, or null */
    View getItem(int index, View convertView, ViewGroup parent);
}
