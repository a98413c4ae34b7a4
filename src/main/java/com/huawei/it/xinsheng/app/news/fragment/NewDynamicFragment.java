/*
 * Shows a paged activity feed in a pull list that mixes several row layouts. initViewData loads
 * Notify/feedList with a cursor. Before each request, onRequestPre rebuilds the URL with
 * lastFeedId, the feedId of the last item received, and a first-page request resets that cursor to
 * empty. handListData wraps each item in a ListHolder entry with a type code. getHolder turns that
 * code into the matching row holder. Tapping a row opens the item. Tapping an image in an
 * image-list row opens a photo pager, but only for items with files and no attachments.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.app.news.bean.NewDynamicItemBean;
import com.huawei.it.xinsheng.app.news.bean.NewDynamicObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class NewDynamicFragment extends AppBaseFragment implements Attach7ImgListHodler.Attach7ImgListener,AdapterView.OnItemClickListener{

    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;

    /**
     * The rows of every loaded page. onItemClick indexes it with the adapter position.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<>();

    /**
     * Paging cursor. An empty string means the request starts from the top of the feed.
     */
    private String feedId="";
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {

            @Override
            protected int getHolderTypeCount(){
                    // The count reported to the adapter. The codes getHolderType returns (0–4) all
                    // fall inside it.
                    return ITEM_TYPE.itemsize;
            }

            @Override
            protected int getHolderType(int position){
                // The type is the code handListData stored in the entry.
                return getData().get(position).getHolderType();
            }
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                // list_item2 rows get an image-list holder. Vote, activity and PK rows get
                // ListItemHolder2 with the matching card holder. Any other code, such as
                // list_item, gets a plain ListItemHolder.
                int type = getHolderType(position);
                ListHolder holder ;
                switch (type){
                    case ITEM_TYPE.list_item2://图文混合列表(文本,图片)
                        Attach7ImgListHodler imgListHolder = new Attach7ImgListHodler(mContext);
                        // Image taps in these rows come back to onAttach7ImgItemClick.
                        imgListHolder.setAttach7ImgListener(NewDynamicFragment.this);
                        holder = new ListHolder(mContext, new ListItemHolder2(mContext, imgListHolder));
                        break;
                    case ITEM_TYPE.list_item_vote://问卷调查卡片列表
                        holder = new ListHolder(mContext, new ListItemHolder2(mContext,new CardVoteDescHolder(mContext)));
                        break;
                    case ITEM_TYPE.list_item_activity:
                        holder = new ListHolder(mContext, new ListItemHolder2(mContext,  new CardActivityDescHolder(mContext)));
                        break;
                    case ITEM_TYPE.list_item_pkinfo:
                        holder = new ListHolder(mContext, new ListItemHolder2(mContext, new CardPKDescHolder(mContext)));
                        break;
                    default:
                        holder = new ListHolder(mContext, new ListItemHolder(mContext));
                }
                return holder;
            }
        };
        View rootView = pullListViewHolder.getRootView();
        pullListViewHolder.setStateLoading();
        return rootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Row taps are handled by onItemClick.
        pullListViewHolder.setOnItemClickListener(this);
    }

    @Override
    public void onAttach7ImgItemClick(View v, int index, IAttachListable attach7ImgListResult) {
        // Any exception thrown in this block is caught and ignored, so the tap has no effect. This
        // includes a ClassCastException when the data is not a NewDynamicItemBean.
        try {
            NewDynamicItemBean item = (NewDynamicItemBean) attach7ImgListResult;
            // Example: no attach entries and three files opens the pager at the tapped index. One
            // attach entry does nothing here.
            if((item.attach == null||item.attach.size()==0)//文章附件没图片
                    &&(item.filelist!=null&&item.filelist.size()>0)){
                Intent intent = ActivitySkipUtils.getPhotoPagerIntent(mContext);
                ArrayList<PhotoResult> data = getPhotoResult(item.filelist);
                intent.putExtra("photoResult",data);
                intent.putExtra("position",index);
                // "0" is sent in day mode and "1" in night mode.
                intent.putExtra("dis_mode",ModeInfo.isDay()?"0":"1");
                intent.putExtra("flag","dynamic");
                startActivity(intent);
            }
        }catch (Exception e){

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        Object obj = targetList.get(position).getHolderData();
        // Only NewDynamicItemBean rows open anything. Other rows ignore the tap.
        if (obj instanceof NewDynamicItemBean) {
            NewDynamicItemBean result = (NewDynamicItemBean) obj;
            result.open(mContext);
        }
    }


    /**
     * One PhotoResult per file, in order. The download URL serves as both download and high-res
     * URL, and thumb_url serves as the low-res one.
     */
    private ArrayList<PhotoResult> getPhotoResult(List<AttachResult> filelist) {
        ArrayList<PhotoResult> data = new ArrayList<>();
        for(AttachResult file : filelist){
            PhotoResult photoResult = new PhotoResult();
            photoResult.setPhotoName(file.getName());
            photoResult.setHdPhotoUrl(file.getDownload());
            photoResult.setDownload(file.getDownload());
            photoResult.setPhotoId(file.getAttachId());
            photoResult.setStatus(file.getStatus());
            photoResult.setLdPhotoUrl(file.getThumb_url());
            data.add(photoResult);
        }
        return data;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        IProtPageAble<NewDynamicObject> unionPageNetProtocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        // This first URL has no lastFeedId. onRequestPre replaces it before every request.
        unionPageNetProtocol.setPageStartPage(1)
                .setReqUrl(UrlManager.phpUrlMobile("Notify","feedList"))
                .setListener(new ZPageCallImpl<NewDynamicObject>(mContext,unionPageNetProtocol, NewDynamicObject.class, pullListViewHolder, 2) {
                    @Override
                    protected int curDataSize(NewDynamicObject response, int startP, int p, int limit) {
                        return response.result.data.size();
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        if(isFirstPage()){
                            feedId = "";
                        }
                        unionPageNetProtocol.setReqUrl(UrlManager.phpUrlMobile("Notify","feedList","lastFeedId",feedId));
                    }

                    @Override
                    public void onResponse(NewDynamicObject response, int startP, int p, int limit) {
                        super.onResponse(response, startP, p, limit);
                        // The cursor moves to the last item's feedId only when the page has items.
                        // An empty page keeps the previous cursor.
                        if(response.result.data != null && response.result.data.size() > 0){
                            feedId = response.result.data.get(response.result.data.size() - 1).feedId;
                        }
                        // A first page replaces the rows. Later pages are appended by
                        // handListData.
                        if(isFirstPage()){
                            targetList.clear();
                        }
                        handListData(response);
                        pullListViewHolder.setData(targetList);
                    }
                }).loadData();
    }

    /**
     * The tests run in order and the first match wins. An item with 1–2 attach entries, or a
     * circle card, becomes list_item even if it is also a vote card. An item with 0 or 5 attach
     * entries and no card flag falls through to list_item2.
     */
    private void  handListData(NewDynamicObject response){
        for (NewDynamicItemBean newDynamicItemBean : response.result.data) {
            if ((newDynamicItemBean.attach.size() > 0 && newDynamicItemBean.attach.size()<3)||newDynamicItemBean.isCircleCard()) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item,newDynamicItemBean));
            }else if ((newDynamicItemBean.isActivityCard())) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_activity,newDynamicItemBean));
            }else if ((newDynamicItemBean.isPkCard())) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_pkinfo,newDynamicItemBean));
            }else if ((newDynamicItemBean.isVoteCard())) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_vote,newDynamicItemBean));
            } else {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2,newDynamicItemBean));
            }
        }
    }

    /**
     * Codes stored by handListData and switched on in getHolder. itemsize is the type count given
     * to the adapter.
     */
    private interface ITEM_TYPE{
        int list_item = 0;
        int list_item2 = 1;
        int list_item_vote = 2;
        int list_item_activity =3;
        int list_item_pkinfo =4;
        int itemsize = 8;//item类型总数
    }


}
