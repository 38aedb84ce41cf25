/*
 * Collects four string lists (bedroom, living room, bathroom, kitchen) and a starting index for
 * each, then packs them into a Bundle for the dialog fragment class given to the constructor. The
 * public key constants name each Bundle entry. setDataList and setCurrent can be chained in any
 * order, and both only store values. Nothing is packed until prepareArguments runs, which reads
 * the fields as they stand at that moment.
 */
package briledex.com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;
import java.util.List;

public class WheelPickerFourBuilder extends BaseDialogBuilder<WheelPickerFourBuilder> {

  public static final String BEDROOM_DATALIST = "bedroom_datalist";
  public static final String LIVINGROOM_DATALIST = "livingroom_datalist";
  public static final String KITCHEN_DATALIST = "kitchen_datalist";
  public static final String BATHROOM_DATALIST = "bathroom_datalist";

  public static final String BEDROOM_CURRENT = "bedroom_current";
  public static final String LIVINGROOM_CURRENT = "livingroom_current";
  public static final String KITCHEN_CURRENT = "kitchen_current";
  public static final String BATHROOM_CURRENT = "bathroom_current";

  private List<String> mBedroomObjects;
  private List<String> mLivingroomObjects;
  private List<String> mKitchenObjects;
  private List<String> mBathroomObjects;

  /**
   * Each index defaults to -1, and prepareArguments writes it unchanged when setCurrent was never
   * called, so the Bundle holds -1 rather than 0.
   */
  int bedroomSelectIndex = -1;
  int livingroomSelectIndex = -1;
  int bathroomSelectIndex = -1;
  int kitchenroomSelectIndex = -1;

  public WheelPickerFourBuilder(Context context, FragmentManager fragmentManager,
                                Class<? extends BaseDialogFragment> cls) {
    super(context, fragmentManager, cls);
  }

  @Override
  protected WheelPickerFourBuilder self() {
    return this;
  }

  @Override
  protected Bundle prepareArguments() {
    Bundle args = new Bundle();
    // Each cast throws ClassCastException here if the supplied list's class does not implement
    // Serializable. A null list passes the cast and is stored as null.
    args.putSerializable(BEDROOM_DATALIST, (Serializable) mBedroomObjects);
    args.putSerializable(LIVINGROOM_DATALIST, (Serializable) mLivingroomObjects);
    args.putSerializable(BATHROOM_DATALIST, (Serializable) mBathroomObjects);
    args.putSerializable(KITCHEN_DATALIST, (Serializable) mKitchenObjects);
    args.putInt(BEDROOM_CURRENT,
            bedroomSelectIndex);
    args.putInt(LIVINGROOM_CURRENT,
            livingroomSelectIndex);
    args.putInt(BATHROOM_CURRENT,
            bathroomSelectIndex);
    args.putInt(KITCHEN_CURRENT,
            kitchenroomSelectIndex);
    return args;
  }

  /**
   * The raw List parameters accept lists of any element type without a check. Only references are
   * kept, not copies, so changes made to a list before prepareArguments runs appear in the Bundle.
   */
  public WheelPickerFourBuilder setDataList(List bedroomObjects, List livingroomObjects, List bathroomObjects,List kitchenObjects) {
    mBedroomObjects = bedroomObjects;
    mLivingroomObjects = livingroomObjects;
    mBathroomObjects = bathroomObjects;
    mKitchenObjects = kitchenObjects;
    return this;
  }

  /**
   * The argument order (bedroom, living room, bathroom, kitchen) matches setDataList. No index is
   * checked against its list's size.
   */
  public WheelPickerFourBuilder setCurrent(int bedroomSelectIndex, int livingroomSelectIndex, int bathroomSelectIndex, int kitchenroomSelectIndex) {
    this.bedroomSelectIndex = bedroomSelectIndex;
    this.livingroomSelectIndex = livingroomSelectIndex;
    this.bathroomSelectIndex = bathroomSelectIndex;
    this.kitchenroomSelectIndex = kitchenroomSelectIndex;
    return this;
  }
}
