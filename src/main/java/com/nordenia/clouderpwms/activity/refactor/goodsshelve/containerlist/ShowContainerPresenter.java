/*
 * Presenter for the container-list screen: it pages containers from ShowContainerModel, keeps the
 * merged list in mContainerList, and turns list taps or scanned codes into a request for the view
 * to start shelving. refreshList resets to page 0 and loadMore advances pageIndex; when a later
 * page fails or comes back empty, the callback rolls pageIndex back so the next load-more asks for
 * it again. Page 0 replaces and sorts the list, later pages append to it, and both remove
 * containers with zero quantity. A scanned code that is not in the local list is looked up on the
 * server through ShelfQueryModel.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.Container;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ContainerListEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowContainerPresenter implements IShowContainersContract.Presenter {

    IShowContainersContract.View mView;
    IShowContainersContract.Model mModel;


    /**
     * Holds every container loaded so far, minus those with zero quantity; clickContainerItem and
     * getContainerByCode read from it, so its order must match the rows the view shows.
     */
    private List<Container> mContainerList = new ArrayList<>();

    public ShowContainerPresenter(IShowContainersContract.View view) {
        mView = view;
        mModel = new ShowContainerModel();
    }

    /**
     * Current page; loadMore and refreshList change it, and a failed or empty load-more steps it
     * back.
     */
    int pageIndex = 0;

    @Override
    public void getContainerList(final int pageIndex) {
        // Turned off only in Completed, not in Success or Failed.
        mView.setLoadingIndicator(true);
        mModel.getContainerList(pageIndex, new IBaseModel.IRequestCallback<ContainerListEntity>() {
            @Override
            public void Success(ContainerListEntity content) {
                if (content != null && content.getDetails() != null) {
                    //第一页的容器排序使用
                    if (pageIndex == 0) {
                        // Clearing empties the old list object; the reference then points at the
                        // list from content.getDetails(), which later pages append to.
                        mContainerList.clear();
                        mContainerList = content.getDetails();

                        //排序（按容器里商品数量）
                        ListUtils.sort(mContainerList, false, "qty");

                        // An empty first page shows the empty-list dialog and leaves the view's
                        // rows untouched.
                        if (mContainerList != null && mContainerList.size() > 0) {
                            //过滤掉容器内没有商品的
                            clearNoQtyContainer();

                            // The size check runs before filtering, so a first page whose
                            // containers all have zero quantity reaches showContainers as an empty
                            // list instead of showing the dialog.
                            mView.showContainers(mContainerList);
                        } else {
                            mView.showMsgDialog("", "容器列表为空");
                        }
                        mView.endRefreshOrLoadMore(true);
                    } else {

                        List<Container> list = content.getDetails();
                        if (list != null && list.size() > 0) {
                            // Appends and then filters the whole list again; later pages are not
                            // sorted, so they keep server order after the sorted first page.
                            mContainerList.addAll(list);
                            //过滤掉容器内没有商品的
                            clearNoQtyContainer();
                            mView.showContainers(mContainerList);
                        } else {
                            // Undoes the increment from loadMore: for example, loadMore moves 2 to
                            // 3, page 3 comes back empty, and pageIndex returns to 2, so the next
                            // loadMore requests page 3 again.
                            ShowContainerPresenter.this.pageIndex = pageIndex - 1;
                        }
                        mView.endRefreshOrLoadMore(false);
                    }
                } else {
                    // Null content or details count as empty: a later page rolls back, and in both
                    // cases the empty-list dialog is shown.
                    if (pageIndex > 0) {
                        ShowContainerPresenter.this.pageIndex = pageIndex - 1;
                    }
                    mView.showMsgDialog("", "容器列表为空");
                    mView.endRefreshOrLoadMore(pageIndex == 0);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // A failure ends a refresh for page 0 and a load-more for later pages.
                if (pageIndex > 0) {
                    // Rolls back just as an empty page does, so the failed page is requested again
                    // on the next loadMore.
                    ShowContainerPresenter.this.pageIndex = pageIndex - 1;
                }
                mView.endRefreshOrLoadMore(pageIndex == 0);
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void clickContainerItem(int position) {
        // A position equal to the list size is ignored; any other position has to be in range or
        // get throws.
        if (mContainerList.size() != position) {
            Container container = mContainerList.get(position);
            //进入上架流程
            mView.startShelveByType(container.getContainercode(), container.getContainerid());
        }
    }

    @Override
    public void startShelve(final String containerCode) {
        // Checks the loaded list first; only a code not found there triggers a server query.
        Container container = getContainerByCode(containerCode);


        if (container != null) {
            // Rejects a quantity of zero or below, even for a container found locally.
            if (container.getQty() > 0) {
                mView.startShelveByType(container.getContainercode(), container.getContainerid());
            } else {
                mView.showMsgDialog("", "该容器中没有待上架商品");
            }
        } else {
            //根据条码去服务端查询

            mView.setLoadingIndicator(true);
            ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
            shelfQueryModel.GetShelfList(Common.GetLoginInfo().getSelectStock().Id, null, "4", containerCode, false, true, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                @Override
                public void Success(GetShelfEntiy content) {
                    // Exactly one match with a non-empty details list opens shelving, using the
                    // entry's full name and id in place of a container code and id; no match and
                    // several matches are both reported as a missing container.
                    if (content.Result != null && content.Result.size() == 1) {
                        if (content.Result.get(0).getDetails() == null || content.Result.get(0).getDetails().size() == 0) {
                            mView.showMsgDialog(containerCode, "该容器没有商品");
                        } else {
                            ShelfEntity shelfEntity = content.Result.get(0);
                            mView.startShelveByType(shelfEntity.getFullname(), shelfEntity.getId());
                        }
                    } else {
                        mView.showMsgDialog(containerCode, "该容器不存在");
                    }
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });

        }

    }


    @Override
    public void loadMore() {
        // Advances before the request; the callback steps back if the page fails or is empty.
        pageIndex++;
        getContainerList(pageIndex);
    }


    @Override
    public void refreshList() {
        // Resetting to 0 sends the result through the page-0 branch, which replaces and sorts the
        // list.
        pageIndex = 0;
        getContainerList(pageIndex);
    }

    /**
     * 根据条码查询本地容器
     *
     * @param code
     * @return
     */
    private Container getContainerByCode(String code) {
        // Only the scanned code is upper-cased, so a stored code must already be upper case to
        // match: a scan of "ab1" matches a stored "AB1" but not a stored "ab1".
        String uperCaseCode = code.toUpperCase();
        for (int i = 0; i < mContainerList.size(); i++) {
            String containerCode = mContainerList.get(i).getContainercode();
            if (uperCaseCode.equals(containerCode)) {
                return mContainerList.get(i);
            }
        }
        return null;
    }

    private void clearNoQtyContainer() {
        // Iterator.remove drops items during the loop; only a quantity of exactly zero is removed,
        // so negative quantities stay in the list.
        Iterator<Container> it = mContainerList.iterator();
        while (it.hasNext()) {
            Container container = it.next();
            if (container.getQty() == 0) {
                it.remove();
            }
        }
    }
}
