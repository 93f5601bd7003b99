/*
 * Shows one section of a store's company details, chosen by the "_type" argument: "introduce",
 * "contact" or "album". onViewCreated hides rows according to the type, and lazyLoad fills the
 * text and the album image from the StoreInfoData and photo URL list set beforehand through the
 * setters. Both switches rely on case fall-through, so each type also shows the sections listed
 * after it: introduce shows all three, contact shows contacts and album, and album shows only the
 * album. Tapping the album image opens a preview of all photos, starting at the first.
 */
package com.pelradex.purchaser.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.dialog.PhotoPreviewFragment;
import com.pelradex.purchaser.model.StoreInfoData;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;

import me.pelsatix.android.image.ImageLoader2;

import java.util.List;

/**
 * 店铺公司介绍
 */
public class CompanyIntroduceFragment extends BaseFragment {

    @BindView(R.id.tx_company_introduce_title)
    TextView mTxIntroduceTitle;
    @BindView(R.id.tx_company_introduce_content)
    TextView mTxIntroduceContent;
    @BindView(R.id.view_company_introduce_divide)
    View mViewIntroduceDivide;

    @BindView(R.id.tx_company_introduce_contacts_way)
    TextView mTxContactsWay;
    @BindView(R.id.tx_company_introduce_contacts)
    TextView mTxContacts;
    @BindView(R.id.tx_company_introduce_mobile)
    TextView mTxMobile;
    @BindView(R.id.tx_company_introduce_qq)
    TextView mTxQQ;
    @BindView(R.id.view_company_contact_divide)
    View mViewContactDivide;

    @BindView(R.id.img_company_introduce_album)
    SquareCornerImage mImgCompanyAlbum;

    private String type;
    private List<String> photoUrls;
    private StoreInfoData storeInfo;

    public void setStoreInfo(StoreInfoData storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced, so arguments must be set before creation. A missing
        // "_type" becomes "", which matches no case in either switch and leaves every row visible
        // and unfilled.
        type = getArguments().getString("_type", "");
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_introduce, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (type) {
            // There is no break here: after hiding the contact rows, control continues into
            // "contact" and also hides the intro rows.
            case "album":
                //相册：隐藏联系方式，并继续隐藏简介
                mTxContactsWay.setVisibility(View.GONE);
                mTxContacts.setVisibility(View.GONE);
                mTxMobile.setVisibility(View.GONE);
                mTxQQ.setVisibility(View.GONE);
                mViewContactDivide.setVisibility(View.GONE);
            case "contact":
                //隐藏简介
                mTxIntroduceTitle.setVisibility(View.GONE);
                mTxIntroduceContent.setVisibility(View.GONE);
                mViewIntroduceDivide.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void lazyLoad() {
        // Without store data from setStoreInfo nothing is filled, not even the album image.
        if (storeInfo == null) {
            return;
        }
        // There are no breaks before the album case, so "introduce" fills intro, contacts and
        // album, and "contact" fills contacts and album.
        switch (type) {
            case "introduce":
                //简介
                String introduce = TextFormatUtil.dashIfEmpty(storeInfo.getIntroduce());
                mTxIntroduceContent.setText(String.format("　　%s", introduce));
            case "contact":
                //联系方式
                String contacts = TextFormatUtil.dashIfEmpty(storeInfo.getContacts());
                mTxContacts.setText(String.format("联系人：%s", contacts));
                String contactsTel = TextFormatUtil.dashIfEmpty(storeInfo.getContactsTel());
                mTxMobile.setText(String.format("电话号码：%s", contactsTel));
                String qq = TextFormatUtil.dashIfEmpty(storeInfo.getQq());
                mTxQQ.setText(String.format("QQ号码：%s", qq));
            case "album":
                //相册
                String url = "";
                if (photoUrls != null && photoUrls.size() > 0) {
                    url = photoUrls.get(0);
                }
                ImageLoader2.load(Glide.with(activity), url,
                        R.drawable.bg_default_gray_logo, mImgCompanyAlbum);
                break;
        }
    }

    @OnClick(R.id.img_company_introduce_album)
    public void onClickEvent(View v) {
        // Always previews from index 0 with no drawable, so the preview receives the whole photo
        // list.
        showPhotoPreview(0, null);
    }

    private void showPhotoPreview(int position, Drawable drawalbe) {
        // A null or empty photo list opens nothing.
        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }
        PhotoPreviewFragment imagePreviewFragment = new PhotoPreviewFragment();
        // A drawable, when given, takes precedence, and the photo list and index are then not
        // passed.
        if (drawalbe != null) {
            imagePreviewFragment.setDrawable(drawalbe);
        } else {
            imagePreviewFragment.setPhotoPaths(photoUrls);
            imagePreviewFragment.setCurrentIndex(position);
        }
        imagePreviewFragment.showDialog(getChildFragmentManager());
    }

}
