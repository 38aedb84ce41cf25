/*
 * Static helpers that turn agent-side models into display strings: they join non-empty pieces,
 * format prices and per-area averages, collect ids or names into comma-separated strings, and test
 * or mark checked building selections. For null or empty lists and strings the list helpers return
 * an empty string, an empty list, false or null rather than throwing. Only initSelectBuildList and
 * copy change state: the first sets checked flags on list items, the second writes the clipboard
 * and shows a toast.
 */
package com.valtavan.erp.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.valtavan.callback.HouseListProvider;
import com.valtavan.common.model.ICheckEntity;
import com.valtavan.common.util.MathUtils;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.port.model.IBuildSearch;
import com.valtavan.port.model.ModelWrapper.CommonModel;
import com.valtavan.port.model.ModelWrapper.CustomerIntentHouse;
import com.valtavan.port.model.ModelWrapper.OperationData;
import com.valtavan.port.model.ModelWrapper.SearchBuildingResult;
import com.valtavan.port.model.ModelWrapper.TabIcon;

import java.util.ArrayList;
import java.util.List;

public class AgentUtil {

    /**
     * Joins only the non-empty strings and puts the separator only between kept pieces, e.g.
     * joinStr("/", "a", "", null, "b") gives "a/b"; if every piece is empty the result is "".
     */
    public static String joinStr(String separator, String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String str : strs) {
            if (!TextUtils.isEmpty(str)) {
                if (sb.length() != 0) {
                    sb.append(separator);
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the input unchanged, not reformatted, when it parses to a positive float, so "12.50"
     * stays "12.50"; "0", "-3" and unparseable text such as "abc" all give "" because the parse
     * error is caught.
     */
    public static String formatFloatPrice(String floatPrice) {
        if (TextUtils.isEmpty(floatPrice)) {
            return "";
        }
        try {
            float floatValue = Float.parseFloat(floatPrice);
            return floatValue > 0 ? floatPrice : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Keeps the non-empty operationDesc values in list order; a null or empty list gives a new
     * empty list, never null.
     */
    public static List<String> formatOperationData(List<OperationData> data) {
        List<String> retList = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return retList;
        }
        for (OperationData operationData : data) {
            if (!TextUtils.isEmpty(operationData.operationDesc)) {
                retList.add(operationData.operationDesc);
            }
        }
        return retList;
    }

    //    业绩物业 满2年  满5年  满5年唯一
    public static String foramtProperty(String xYear, String uniqueEstate) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(xYear)) {
            return sb.toString();
        }
        boolean isUnique;                                       //是否唯一
        // Only the exact string "YES" marks the property unique, and uniqueness changes only the
        // 5-year label.
        if (TextUtils.isEmpty(uniqueEstate) || !"YES".equals(uniqueEstate)) {

            isUnique = false;
        } else {
            isUnique = true;
        }
        // A failed parse is swallowed and leaves pro at 0, so xYear "abc" ends in the last branch;
        // only exactly 5 or 2 get their own labels, so 3 or 10 also give "未满2年".
        Integer pro = 0;
        try {
            pro = Integer.parseInt(xYear);
        } catch (Exception e) {

        }
        if (pro == 5) {
            sb.append(isUnique ? "满5唯一" : "满5年");
        } else if (pro == 2) {

            sb.append("满2年");
        } else {
            sb.append("未满2年");
        }

        return sb.toString();
    }

    //拼装房源描述 金丰花园 3室 南北 88m²
    public static String formatHouseListDesc(HouseListProvider val) {
        // A space goes before a part only when something was already appended, so missing parts
        // leave no stray spaces; a room number gets "室", an area gets "m²", and an area of exactly
        // 0 counts as absent.
        StringBuilder houseDesc = new StringBuilder();
        if (!TextUtils.isEmpty(val.getBuildingName())) {
            houseDesc.append(val.getBuildingName());
        }
        if (!TextUtils.isEmpty(val.getRoomNumber())) {
            if (houseDesc.length() != 0) {
                houseDesc.append(" ");
            }
            houseDesc.append(val.getRoomNumber());
            houseDesc.append("室");
        }
        if (!TextUtils.isEmpty(val.getPattern())) {
            if (houseDesc.length() != 0) {
                houseDesc.append(" ");
            }

            houseDesc.append(val.getPattern());
        }
        if (val.getRawBuildArea() != 0) {
            if (houseDesc.length() != 0) {
                houseDesc.append(" ");
            }
            houseDesc.append(val.getRawBuildArea());
            houseDesc.append("m²");
        }
        return houseDesc.toString();
    }


    /**
     * Builds the name and room part like formatHouseListDesc but leaves out the pattern, then adds
     * the area with "m²" only when it is non-zero.
     */
    public static String formatBuildingListDesc(HouseListProvider provider) {

        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(provider.getBuildingName())) {
            desc.append(provider.getBuildingName());
        }
        if (!TextUtils.isEmpty(provider.getRoomNumber())) {
            if (desc.length() != 0) {
                desc.append(" ");
            }
            desc.append(provider.getRoomNumber());
            desc.append("室");
        }
        if (desc.length() != 0) {
            desc.append(" ");
        }
        if (provider.getRawBuildArea() != 0) {
            if (desc.length() != 0) {
                desc.append(" ");
            }
            desc.append(provider.getRawBuildArea());
            desc.append("m²");
        }
        return desc.toString();
    }

    /**
     * Sale price per square metre with the "元/m²" suffix; the arithmetic and the empty case are in
     * formatAvgSaleFinal.
     */
    public static String formatHouseAvgSalePrice(HouseListProvider val) {
        String avg = formatAvgSaleFinal(val, "元/m²");
        return avg;
    }


    public static String formatHouseAvgRentPrice(HouseListProvider val) {
        String avg = formatAvgRentFinal(val, "元/m²");
        return avg;
    }

    /**
     * Needs both a positive raw price and a positive build area, otherwise returns "", so a zero
     * area never reaches the division. The price is scaled by 10000 first, e.g. price 300 and area
     * 100 give 300*10000/100 = 30000, which is passed to MathUtils.plainDescDouble with 0 as its
     * second argument and then followed by ext.
     */
    public static String formatAvgSaleFinal(HouseListProvider family, CharSequence ext) {
        StringBuilder avgPrice = new StringBuilder();

        if (family.getRawPrice() > 0 && family.getRawBuildArea() > 0) {
            double avg = family.getRawPrice() * 10000 / family.getRawBuildArea();
            avgPrice.append(MathUtils.plainDescDouble(avg, 0));
            avgPrice.append(ext);
        }
        return avgPrice.toString();
    }

    /**
     * Unlike the sale average, rent is divided by area with no 10000 scaling, e.g. rent 3000 over
     * area 100 gives 30 before formatting; a non-positive rent or area gives "".
     */
    public static String formatAvgRentFinal(HouseListProvider family, CharSequence ext) {
        StringBuilder avgRentFinal = new StringBuilder();
        if (family.getRawRent() > 0 && family.getRawBuildArea() > 0) {
            double avg = family.getRawRent() / family.getRawBuildArea();
            avgRentFinal.append(MathUtils.plainDescDouble(avg, 0));
            avgRentFinal.append(ext);
        }
        return avgRentFinal.toString();
    }

    /**
     * Same arithmetic as formatAvgRentFinal, but the suffix is fixed to "元/m²*月".
     */
    public static String formatBuildingAvgRentPrice(HouseListProvider family) {
        StringBuilder avgRentPrice = new StringBuilder();

        if (family.getRawRent() > 0 && family.getRawBuildArea() > 0) {
            double avg = family.getRawRent() / family.getRawBuildArea();
            avgRentPrice.append(MathUtils.plainDescDouble(avg, 0));
            avgRentPrice.append("元/m²*月");
        }
        return avgRentPrice.toString();
    }

    /**
     * Returns the first icon whose type equals the given type, compared with TextUtils.equals so
     * that two nulls match; gives null when the list is null, empty or has no match.
     */
    public static TabIcon findTabIconByType(List<TabIcon> iconList, String type) {
        if (iconList == null || iconList.size() == 0) return null;
        TabIcon ret = null;
        for (TabIcon tabIcon : iconList) {
            if (TextUtils.equals(tabIcon.type, type)) {
                ret = tabIcon;
                break;
            }
        }
        return ret;
    }

    /**
     * Comma-joins the non-empty ids in list order with no spaces, e.g. ids "3", "", "7" give
     * "3,7"; duplicates are kept.
     */
    public static String formatIds(List<CommonModel> data) {
        if (data == null || data.size() <= 0) return "";
        List<String> ret = new ArrayList<>();
        for (CommonModel item : data) {
            if (!TextUtils.isEmpty(item.id)) {
                ret.add(item.id);
            }
        }
        return TextUtils.join(",", ret.toArray(new String[ret.size()]));
    }

    /**
     * Same joining as formatIds, applied to building ids.
     */
    public static String formatSearchBuildIds(List<IBuildSearch> data) {
        if (data == null || data.size() <= 0) return "";
        List<String> ret = new ArrayList<>();
        for (IBuildSearch item : data) {
            if (!TextUtils.isEmpty(item.getBuildId())) {
                ret.add(item.getBuildId());
            }
        }
        return TextUtils.join(",", ret.toArray(new String[ret.size()]));
    }

    public static String formatSearchBuildNames(List<IBuildSearch> data) {
        if (data == null || data.size() <= 0) return "";
        List<String> ret = new ArrayList<>();
        for (IBuildSearch item : data) {
            if (!TextUtils.isEmpty(item.getBuildName())) {
                ret.add(item.getBuildName());
            }
        }
        return TextUtils.join(",", ret.toArray(new String[ret.size()]));
    }

    /**
     * True when the checkCount values add up to more than zero, e.g. counts 0, 2, 0 sum to 2 and
     * give true.
     */
    public static boolean hasCheckedBuild(List<SearchBuildingResult> buildingResultList) {
        if (buildingResultList == null || buildingResultList.size() == 0) return false;
        int totalCount = 0;
        for (SearchBuildingResult searchBuildResult : buildingResultList) {
            totalCount += searchBuildResult.checkCount;
        }
        return (totalCount > 0);
    }

    /**
     * For each selected item, finds an equal element in list_All with indexOf, so the result
     * depends on the elements' equals, and checks only that first match. Items missing from
     * list_All or not implementing ICheckEntity are skipped, nothing is ever unchecked, and a null
     * or empty list on either side makes the call do nothing.
     */
    public static void initSelectBuildList(List<? extends IBuildSearch> list_All, List<? extends IBuildSearch> list_Sel) {
        if (list_All == null || list_All.size() == 0 || list_Sel == null || list_Sel.size() == 0) return;
        for (IBuildSearch selBuild : list_Sel) {
            int index = list_All.indexOf(selBuild);
            if (index != -1) {
                IBuildSearch buildSearch = list_All.get(index);
                if (buildSearch instanceof ICheckEntity) {
                    ((ICheckEntity) buildSearch).setChecked(true);
                }
            }
        }
    }

    /**
     * True only when every criterion is unset: no non-empty garden id, price and build area both
     * present with min and max of -1, and no non-empty pattern id. A null intent, or a null price
     * or area range, gives false.
     */
    public static boolean isEmptyValtaVanMatchIntentData(CustomerIntentHouse intent) {
        if (intent == null) return false;
        return (TextUtils.isEmpty(formatIds(intent.attentionGarden))
                && intent.attentionPrice != null && intent.attentionPrice.min==-1&&intent.attentionPrice.max==-1
                && intent.attentionBuildArea != null && intent.attentionBuildArea.min==-1 && intent.attentionBuildArea.max==-1
                && TextUtils.isEmpty(formatIds(intent.attentionPattern))
        );
    }

    /**
     * Trims the text before it goes on the clipboard, then shows a confirmation toast.
     */
    public static void copy(String str, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str.trim());
        ToastHelper.ToastLg("复制成功", context);
    }
}
