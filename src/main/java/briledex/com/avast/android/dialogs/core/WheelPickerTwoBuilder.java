/*
 * Gathers area and sub-area string lists, a full AllDistrictBean list and start indices for the
 * area and sub-area wheels, then writes them into a Bundle under the public key constants. The
 * setters only keep references. prepareArguments reads the fields when it runs, so a setter called
 * afterwards does not change a Bundle already built. The district list has no index of its own.
 */
package briledex.com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.valtavan.erp.model.AllDistrictBean;

import java.io.Serializable;
import java.util.List;

public class WheelPickerTwoBuilder extends BaseDialogBuilder<WheelPickerTwoBuilder> {

  public static final String AREA_DATALIST = "area_datalist";
  public static final String SUB_AREA_DATALIST = "sub_area_datalist";
  public static final String ALLDISTRICT_DATALIST = "alldistrict_datalist";

  public static final String AREA_CURRENT = "area_current";
  public static final String SUB_AREA_CURRENT = "sub_area_current";

  private List<String> mAreaObjects;
  private List<String> mSubAreaObjects;
  private List<AllDistrictBean> districtList;


  /**
   * Both default to -1 and are written unchanged when setCurrent is never called.
   */
  int areaSelectIndex = -1;
  int subAreaSelectIndex = -1;

  public WheelPickerTwoBuilder(Context context, FragmentManager fragmentManager,
                               Class<? extends BaseDialogFragment> cls) {
    super(context, fragmentManager, cls);
  }

  @Override
  protected WheelPickerTwoBuilder self() {
    return this;
  }

  @Override
  protected Bundle prepareArguments() {
    Bundle args = new Bundle();
    // districtList is null here unless setAllDistrictData was called. Any list whose class is not
    // Serializable fails the cast with ClassCastException.
    args.putSerializable(ALLDISTRICT_DATALIST, (Serializable) districtList);
    args.putSerializable(AREA_DATALIST, (Serializable) mAreaObjects);
    args.putSerializable(SUB_AREA_DATALIST, (Serializable) mSubAreaObjects);
    args.putInt(AREA_CURRENT,
            areaSelectIndex);
    args.putInt(SUB_AREA_CURRENT,
            subAreaSelectIndex);
    return args;
  }

  public WheelPickerTwoBuilder setAllDistrictData(List<AllDistrictBean> districtList) {
    this.districtList = districtList;
    return this;
  }

  /**
   * Raw List parameters accept any element type unchecked.
   */
  public WheelPickerTwoBuilder setDataList(List areaObjects, List subAreaObjects) {
    mAreaObjects = areaObjects;
    mSubAreaObjects = subAreaObjects;
    return this;
  }

  /**
   * No index is checked against its list's size.
   */
  public WheelPickerTwoBuilder setCurrent(int areaSelectIndex, int subAreaSelectIndex) {
    this.areaSelectIndex = areaSelectIndex;
    this.subAreaSelectIndex = subAreaSelectIndex;
    return this;
  }
}
