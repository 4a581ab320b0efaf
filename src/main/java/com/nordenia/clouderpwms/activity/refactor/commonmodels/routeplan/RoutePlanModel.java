/*
 * Builds a route-plan request for a set of SKU lines, sends it through ApiRequest.getRoadPlan, and
 * reshapes the answer into per-shelf or per-SKU groupings. The constructor fills the reusable
 * request entity and keeps the caller's SKU lines. Each plan call merges those lines into per-unit
 * totals, writes them as JSON into the request, and on success matches every returned shelf row
 * back to a merged line and to an original SKU detail to fill in product properties. The merged
 * list is state shared between sending the request and handling its response, so it is rebuilt on
 * every call. Results, errors and completion reach the caller only through the IRoutePlanContract
 * callbacks.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.PlanKindEnums;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanBaseSkuEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanRequestEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResponseEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResponseSkuEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanShelfWithSkuEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanSkuWithShelfEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.ShelfBaseEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoutePlanModel {


    /**
     * Caller-supplied SKU lines. The constructor replaces this empty list. It is read both when
     * merging quantities and when copying product properties onto result rows.
     */
    private List<BaseSkuDetailEntity> originSkuList=new ArrayList<>();

    /**
     * One request entity per model: the constructor sets its header fields once, and every plan
     * call overwrites its SKU list.
     */
    private RoutePlanRequestEntity planRequestEntity=new RoutePlanRequestEntity();
    /**
     * Null until the first plan request; mergeBaseSkuData must fill it before complatePlanData
     * reads it.
     */
    private List<RoutePlanBaseSkuEntity> meragedSkuList;

    public RoutePlanModel(String ktypeID,
                          PlanKindEnums kind,
                          String source,
                          String sourceID,
                          String sourceNumber,
                          List<String> shelfArea,
                          List<BaseSkuDetailEntity> skuList) {
        planRequestEntity.setKtypeid(ktypeID);
        planRequestEntity.setKind(kind.getValue());
        planRequestEntity.setSource(source);
        planRequestEntity.setSourceid(sourceID);
        planRequestEntity.setSourceNumber(sourceNumber);
        // Shelf areas travel as one comma-joined string, which is empty when none are given.
        planRequestEntity.setShelfarea(castList2String(shelfArea));
        // The caller's list itself is kept, so changes to it made before a plan call are picked up
        // by the merge.
        originSkuList = skuList;
    }

    /**
     * 路径规划：以 货位 为 分类网格方式 阐述  路径规划
     */
    public void getShelfWidthSkuPlanData(final IRoutePlanContract.IShelfWithSku callback) {
        getBaseRoutePlanData(new IRoutePlanContract.IBase() {
            @Override
            public void onError(String errorCode, String errorDescription) {
                callback.onError(errorCode, errorDescription);
            }

            @Override
            public void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList) {
                List<RoutePlanShelfWithSkuEntity> shelfWithSkuEntityList = ConvertToShelfWithSkuList(planBaseResultEntityList);
                // Orders shelves by full name, ignoring case, so the caller sees them in name
                // order rather than in the order the server returned them.
                Collections.sort(shelfWithSkuEntityList, new Comparator<RoutePlanShelfWithSkuEntity>() {
                    public int compare(RoutePlanShelfWithSkuEntity lhs, RoutePlanShelfWithSkuEntity rhs) {
                        return lhs.getShelffullname().compareToIgnoreCase(rhs.getShelffullname());
                    }

                });
                callback.onSuccess(shelfWithSkuEntityList);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }


    /**
     * 路径规划：以 商品 为 分类网格方式  阐述 路径规划
     */
    public void getSkuWidthShelfPlanData(final IRoutePlanContract.ISkuWithShelf callback) {
        getBaseRoutePlanData(new IRoutePlanContract.IBase() {
            @Override
            public void onError(String errorCode, String errorDescription) {
                callback.onError(errorCode, errorDescription);
            }

            @Override
            public void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList) {
                // No sorting here: SKUs keep the order in which they first appear in the plan
                // rows.
                List<RoutePlanSkuWithShelfEntity> skuWithShelfEntityList = ConvertToSkuWithShelfList(planBaseResultEntityList);
                callback.onSuccess(skuWithShelfEntityList);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }



    /*Base: 获取初始 基础规划数据*/
    public void getBaseRoutePlanData(IRoutePlanContract.IBase callback) {
        // Each call sends a new network request and rebuilds the merged SKU list.
        planRequest(callback);
    }



    private void mergeBaseSkuData() {
        // Rebuilt from scratch so a repeated call does not add quantities on top of a previous
        // run's totals.
        meragedSkuList = new ArrayList<>();
        for (BaseSkuDetailEntity orgSkuItem : originSkuList) {
            // Lines that SKUTypeCheck.isBatchPType accepts by their protect days are merged only
            // with lines that match on batch number and both dates; other lines are merged by unit
            // SKU id alone.
            if (SKUTypeCheck.isBatchPType(orgSkuItem.getProtectdays())) {
                if (!isMergedBatchSku(meragedSkuList, orgSkuItem.getBaseunitskuid(), orgSkuItem.getQty(), orgSkuItem.getBatchno(), orgSkuItem.getProducedate(), orgSkuItem.getExpirationdate())) {
                    RoutePlanBaseSkuEntity newSkuItem = new RoutePlanBaseSkuEntity();
                    // When lines merge, the skuid of the first line is kept. Merged entries store
                    // the base unit SKU id as their unitskuid, so later matching runs on base
                    // units.
                    newSkuItem.setSkuid(orgSkuItem.getSkuid());
                    newSkuItem.setUnitqty(orgSkuItem.getQty());
                    newSkuItem.setUnitskuid(orgSkuItem.getBaseunitskuid());
                    newSkuItem.setBatchno(orgSkuItem.getBatchno());
                    newSkuItem.setProducedate(orgSkuItem.getProducedate());
                    newSkuItem.setExpirationdate(orgSkuItem.getExpirationdate());
                    meragedSkuList.add(newSkuItem);
                }
            } else {
                // Example: two plain lines for base unit U with qty 2 and 3 leave one entry for U
                // with unitqty 5.
                if (!isMergedSku(meragedSkuList, orgSkuItem.getBaseunitskuid(), orgSkuItem.getQty())) {
                    RoutePlanBaseSkuEntity newSkuItem = new RoutePlanBaseSkuEntity();
                    newSkuItem.setSkuid(orgSkuItem.getSkuid());
                    newSkuItem.setUnitqty(orgSkuItem.getQty());
                    newSkuItem.setUnitskuid(orgSkuItem.getBaseunitskuid());
                    meragedSkuList.add(newSkuItem);
                }
            }
        }

    }

    private boolean isMergedSku(List<RoutePlanBaseSkuEntity> meragedSkuList,
                                String baseunitskuid,
                                double qty) {
        boolean merged = false;
        for (RoutePlanBaseSkuEntity meragedSkuItem : meragedSkuList) {
            // Only the unit SKU id is compared, so this also folds quantity into an existing entry
            // for that id that was created from a batch line.
            if (meragedSkuItem.getUnitskuid().equals(baseunitskuid)) {
                meragedSkuItem.setUnitqty(meragedSkuItem.getUnitqty() + qty);
                merged = true;
                break;
            }
        }
        return merged;
    }

    private boolean isMergedBatchSku(List<RoutePlanBaseSkuEntity> meragedSkuList,
                                     String baseunitskuid,
                                     double qty,
                                     String batch,
                                     String producedate,
                                     String expirationdate) {
        boolean merged = false;
        for (RoutePlanBaseSkuEntity meragedSkuItem : meragedSkuList) {
            // Adds to an entry only when all four keys are equal. Example: the same unit with
            // batch B1 and batch B2 stays as two separate entries.
            if (meragedSkuItem.getUnitskuid().equals(baseunitskuid) &&
                    meragedSkuItem.getBatchno().equals(batch) &&
                    meragedSkuItem.getProducedate().equals(producedate) &&
                    meragedSkuItem.getExpirationdate().equals(expirationdate)) {
                meragedSkuItem.setUnitqty(meragedSkuItem.getUnitqty() + qty);
                merged = true;
                break;
            }
        }
        return merged;
    }


    private void planRequest(final IRoutePlanContract.IBase callback) {
        mergeBaseSkuData();
        // Sends the merged totals, not the original lines, as a JSON string built with fastjson.
        planRequestEntity.setSkulist(JSON.toJSONString(meragedSkuList));
        ApiRequest.getRoadPlan(planRequestEntity, new ApiResponseHandler<RoutePlanResponseEntity>() {
            @Override
            protected void onSuccess(RoutePlanResponseEntity content, String message) {
                super.onSuccess(content, message);
                try {
                    // Converting the response runs inside the try block, so any exception during
                    // matching or property copying reaches the caller as onError instead of
                    // onSuccess.
                    List<RoutePlanResultEntity> complatePlanDataList = complatePlanData(content.getResult());
                    callback.onSuccess(complatePlanDataList);
                } catch (Exception ex) {
                    callback.onError("路径规划失败", ex.getMessage());
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // Server or network failures pass their code and description to the caller
                // unchanged.
                callback.onError(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The caller's onFinished runs after the base handler's own finish handling.
                callback.onFinished();
            }
        });
    }

    /* 这里的List 赋值的对象晨基类 ：BaseSkuDetail*/
    private List<RoutePlanResultEntity> complatePlanData(List<RoutePlanResponseSkuEntity> planResList) throws Exception {
        List<RoutePlanResultEntity> planResultFullEntityList = new ArrayList<>();
        // Each response row describes stock for one unit SKU on one shelf; the loop below looks
        // for the merged line it belongs to.
        for (RoutePlanResponseSkuEntity resItem : planResList) {
            double totalQty = resItem.getUnitqty();
            double planedQty = 0;
            if (planResList != null) {
                for (RoutePlanBaseSkuEntity mergedSkuItem : meragedSkuList) {
                    // A merged line that has no batch data matches any response row with the same
                    // unit SKU id. A batch line matches only when batch number, produce date and
                    // expiration date are all equal.
                    if ((mergedSkuItem.getUnitskuid().equals(resItem.getUnitskuid()) && isBatchNull(mergedSkuItem))
                            ||
                            (mergedSkuItem.getUnitskuid().equals(resItem.getUnitskuid())
                            && mergedSkuItem.getBatchno().equals(resItem.getBatchNo())
                            && mergedSkuItem.getProducedate().equals(resItem.getProducedate())
                            && mergedSkuItem.getExpirationdate().equals(resItem.getExpirationdate()))) {
                        RoutePlanResultEntity fullEntity = new RoutePlanResultEntity();
                        fullEntity.setSkuid(mergedSkuItem.getSkuid());
                        fullEntity.setBaseunitskuid(resItem.getBaseunitskuid());
                        fullEntity.setUnitskuid(mergedSkuItem.getUnitskuid());
                        fullEntity.setShelfid(resItem.getShelfid());
                        fullEntity.setShelffullname(resItem.getShelffullname());
                        // The shelf stock quantity is the row's full quantity, whatever amount is
                        // planned below.
                        fullEntity.setShelfstockqty(resItem.getUnitqty());
                        fullEntity.setBatchno(resItem.getBatchNo());
                        fullEntity.setExpirationdate(resItem.getExpirationdate());
                        fullEntity.setProducedate(resItem.getProducedate());
                        fullEntity.setUnitinfos(resItem.getUnitinfos());

                        // The planned quantity is the smaller of the shelf row's quantity and the
                        // merged requested total. Example: shelf 5, requested 3 gives 3; shelf 2,
                        // requested 3 gives 2. The cast to long drops any fraction, so 2.5 becomes
                        // 2.
                        if (totalQty <= mergedSkuItem.getUnitqty()) {
                            fullEntity.setQty(resItem.getUnitqty());
                            fullEntity.setUnitqty((long) resItem.getUnitqty());
                        } else {
                            fullEntity.setQty(mergedSkuItem.getUnitqty());
                            fullEntity.setUnitqty((long) mergedSkuItem.getUnitqty());
                        }
                        fullEntity.setShelfarea(resItem.getShelfarea());
                        planResultFullEntityList.add(fullEntity);
                        planedQty += resItem.getUnitqty();
                        // planedQty starts at 0 and gains the row's whole quantity, so it equals
                        // totalQty after the first match and the inner loop ends. Each response
                        // row yields at most one result row.
                        if (planedQty == totalQty) {
                            break;
                        }
                    }
                }
            }
        }
        // Runs after all rows are built, and fills display properties from the original line whose
        // base unit SKU id matches the result's unitskuid.
        for (RoutePlanResultEntity skuItem : planResultFullEntityList) {
            BaseSkuDetailEntity orgSkuDetail = getFullSkuDetailBySkuID(skuItem.getUnitskuid());
            setPropsData(orgSkuDetail, skuItem);
        }
        return planResultFullEntityList;
    }

    private boolean isBatchNull(RoutePlanBaseSkuEntity batch) {
        // True only when batch number, expiration date and produce date are all null or empty.
        return StringUtils.isNullOrEmpty(batch.getBatchno()) &&
                StringUtils.isNullOrEmpty(batch.getExpirationdate()) &&
                StringUtils.isNullOrEmpty(batch.getProducedate());
    }

    private void setPropsData(BaseSkuDetailEntity orgSkuDetail, BaseSkuDetailEntity newSkuDetail) {
        // Copies only product display fields (barcode, names, image, props, unit data, rate,
        // protect days). Quantities, ids and shelf data of the target are left as they are.
        newSkuDetail.setBarcode(orgSkuDetail.getBarcode());
        newSkuDetail.setBaseunitname(orgSkuDetail.getBaseunitname());
        newSkuDetail.setImageurl(orgSkuDetail.getImageurl());
        newSkuDetail.setPropname1(orgSkuDetail.getPropname1());
        newSkuDetail.setPropname2(orgSkuDetail.getPropname2());
        newSkuDetail.setPtypecode(orgSkuDetail.getPtypecode());
        newSkuDetail.setPtypefullname(orgSkuDetail.getPtypefullname());
        newSkuDetail.setPtypename(orgSkuDetail.getPtypename());
        newSkuDetail.setSerialEnabled(orgSkuDetail.isSerialEnabled());
        newSkuDetail.setStandard(orgSkuDetail.getStandard());
        newSkuDetail.setUnitname(orgSkuDetail.getUnitname());
        newSkuDetail.setUnitskubarcode(orgSkuDetail.getUnitskubarcode());
        newSkuDetail.setUrate(orgSkuDetail.getUrate());
        newSkuDetail.setProtectdays(orgSkuDetail.getProtectdays());
    }

    private BaseSkuDetailEntity getFullSkuDetailBySkuID(String baseunitid) {
        BaseSkuDetailEntity skuDetailEntity = new BaseSkuDetailEntity();
        for (BaseSkuDetailEntity entity : originSkuList) {
            // Case-insensitive match, and the first match wins. If nothing matches, a new empty
            // entity is returned, so the copied properties keep that entity's defaults.
            if (entity.getBaseunitskuid().equalsIgnoreCase(baseunitid)) {
                skuDetailEntity = entity;
                break;
            }
        }
        return skuDetailEntity;
    }


    private List<RoutePlanSkuWithShelfEntity> ConvertToSkuWithShelfList(List<RoutePlanResultEntity> baseList) {
        List<RoutePlanSkuWithShelfEntity> skuWithShelfEntityList = new ArrayList<>();
        for (RoutePlanResultEntity baseItem : baseList) {
            // Each result row becomes one shelf entry under its SKU, carrying that row's planned
            // quantity and the shelf's stock.
            ShelfBaseEntity shelfEntity = new ShelfBaseEntity();
            shelfEntity.setShelffullname(baseItem.getShelffullname());
            shelfEntity.setShelfid(baseItem.getShelfid());
            shelfEntity.setQty(baseItem.getUnitqty());
            shelfEntity.setShelfstockqty(baseItem.getShelfstockqty());
            // Groups rows by unitskuid with a linear search; a null result means this SKU has not
            // been seen yet.
            RoutePlanSkuWithShelfEntity resPlan = getExistsSkuPlan(skuWithShelfEntityList, baseItem.getUnitskuid());
            if (resPlan == null) {
                resPlan = new RoutePlanSkuWithShelfEntity();
                resPlan.setShelfList(new ArrayList<>());
                resPlan.setSkuid(baseItem.getSkuid());
                resPlan.setUnitqty(baseItem.getUnitqty());
                resPlan.setUnitskuid(baseItem.getUnitskuid());
                resPlan.setBaseunitskuid(baseItem.getBaseunitskuid());
                // qty is taken from the first row of a SKU only, while unitqty adds up across
                // rows. Example: rows at S1 with 2 and at S2 with 3 give unitqty 5, qty 2, and
                // shelves [S1:2, S2:3].
                resPlan.setQty(baseItem.getQty());
                // The result row already carries the display properties copied from the original
                // lines, so they are passed on from it.
                setPropsData(baseItem, resPlan);
                skuWithShelfEntityList.add(resPlan);
            } else {
                resPlan.setUnitqty(resPlan.getUnitqty() + baseItem.getUnitqty());
            }
            // Added for both new and existing groups, so every row adds exactly one shelf entry.
            resPlan.shelfList.add(shelfEntity);
        }
        return skuWithShelfEntityList;
    }

    private RoutePlanSkuWithShelfEntity getExistsSkuPlan(List<RoutePlanSkuWithShelfEntity> skuWithShelfEntityList, String baseUnitSKUID) {
        for (RoutePlanSkuWithShelfEntity entity : skuWithShelfEntityList) {
            if (entity.getUnitskuid().equals(baseUnitSKUID)) {
                return entity;
            }
        }
        return null;
    }


    /**
     * Groups result rows by shelf id, keeping the order in which shelves first appear. Stock
     * quantity and area come from the first row of each shelf. Every row adds its stock quantity
     * to the shelf's qty.
     */
    private List<RoutePlanShelfWithSkuEntity> ConvertToShelfWithSkuList(List<RoutePlanResultEntity> baseList) {
        List<RoutePlanShelfWithSkuEntity> shelfWithSKuEntityList = new ArrayList<>();
        for (RoutePlanResultEntity baseItem : baseList) {
            // Every row becomes its own SKU entry under its shelf; two rows for the same SKU on
            // one shelf are not combined.
            BaseSkuDetailEntity shelfEntity = new BaseSkuDetailEntity();
            shelfEntity.setBaseunitskuid(baseItem.getBaseunitskuid());
            shelfEntity.setSkuid(baseItem.getSkuid());
            shelfEntity.setQty(baseItem.getQty());
            shelfEntity.setUnitqty(baseItem.getUnitqty());
            shelfEntity.setUnitskuid(baseItem.getUnitskuid());
            // Passes on the display properties that complatePlanData already copied onto the
            // result row.
            setPropsData(baseItem, shelfEntity);
            RoutePlanShelfWithSkuEntity resPlan = getExistsShelfPlan(shelfWithSKuEntityList, baseItem.getShelfid());
            if (resPlan == null) {
                resPlan = new RoutePlanShelfWithSkuEntity();
                resPlan.setSkuList(new ArrayList<>());
                resPlan.setShelffullname(baseItem.getShelffullname());
                resPlan.setShelfid(baseItem.getShelfid());
                resPlan.setShelfstockqty(baseItem.getShelfstockqty());
                resPlan.setShelferea(baseItem.getShelfarea());
                resPlan.setQty(baseItem.getShelfstockqty());
                shelfWithSKuEntityList.add(resPlan);
            } else {
                resPlan.setQty(resPlan.getQty() + baseItem.getShelfstockqty());
            }
            resPlan.skuList.add(shelfEntity);
        }
        return shelfWithSKuEntityList;
    }


    private RoutePlanShelfWithSkuEntity getExistsShelfPlan(List<RoutePlanShelfWithSkuEntity> shelfWithSkuEntityList, String shelfId) {
        for (RoutePlanShelfWithSkuEntity entity : shelfWithSkuEntityList) {
            // Linear search by shelf id; returning null tells the caller to create a new group for
            // that shelf.
            if (entity.getShelfid().equals(shelfId)) {
                return entity;
            }
        }
        return null;
    }


    public String castList2String(List<String> list) {
        String joined = "";
        // A null or empty list gives the empty string.
        if (list != null && list.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (String str : list) {
                builder.append(str);
                builder.append(",");
            }
            String reStr = builder.toString();
            // Removes the trailing comma left by the loop. Example: ["A","B"] builds "A,B," and
            // returns "A,B".
            joined = reStr.substring(0, reStr.length() - 1);
        }
        return joined;
    }


}
