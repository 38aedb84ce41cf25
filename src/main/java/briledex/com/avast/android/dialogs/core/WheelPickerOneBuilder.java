/*
 * Packs a list of IDisplay items and a starting index into a Bundle for a single-wheel picker
 * dialog. setDataList and setCurrent only store values, and prepareArguments builds the Bundle
 * from them. The index is -1 when setCurrent was never called.
 */
package briledex.com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;
import java.util.List;

public class WheelPickerOneBuilder extends BaseDialogBuilder<WheelPickerOneBuilder> {

  public static final String ARG_DATALIST = "dataList";
  public static final String ARG_CURRENT = "current";

  private List<? extends IDisplay> mObjects;

  private int selectIndex = -1;

  public WheelPickerOneBuilder(Context context, FragmentManager fragmentManager,
      Class<? extends BaseDialogFragment> cls) {
    super(context, fragmentManager, cls);
  }

  @Override
  protected WheelPickerOneBuilder self() {
    return this;
  }

  @Override
  protected Bundle prepareArguments() {
    Bundle args = new Bundle();
    // Throws ClassCastException if the list's class is not Serializable, while a null list is
    // stored as null.
    args.putSerializable(ARG_DATALIST, (Serializable) mObjects);
    args.putInt(ARG_CURRENT,
        selectIndex);
    return args;
  }

  /**
   * Keeps the reference, so edits to the list before prepareArguments runs are carried into the
   * Bundle.
   */
  public WheelPickerOneBuilder setDataList(List<IDisplay> objects) {
    mObjects = objects;
    return this;
  }

  public WheelPickerOneBuilder setCurrent(int selectIndex) {
    this.selectIndex = selectIndex;
    return this;
  }
}
