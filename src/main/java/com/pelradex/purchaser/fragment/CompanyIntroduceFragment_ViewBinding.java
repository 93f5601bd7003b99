/*
 * Binds CompanyIntroduceFragment's nine view fields to views found by id in the inflated layout,
 * and routes taps on the album image to onClickEvent. Lookups through Utils fail when an id is
 * missing or a view has the wrong type. unbind clears every field, detaches the click listener and
 * drops the target, so a second call throws.
 */
package com.pelradex.purchaser.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;

public class CompanyIntroduceFragment_ViewBinding implements Unbinder {
  private CompanyIntroduceFragment target;

  /**
   * Kept so unbind can remove the click listener installed below.
   */
  private View albumView;

  public CompanyIntroduceFragment_ViewBinding(final CompanyIntroduceFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTxIntroduceTitle = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_title, "field 'mTxIntroduceTitle'", TextView.class);
    target.mTxIntroduceContent = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_content, "field 'mTxIntroduceContent'", TextView.class);
    target.mViewIntroduceDivide = Utils.findRequiredView(source, R.id.view_company_introduce_divide, "field 'mViewIntroduceDivide'");
    target.mTxContactsWay = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_contacts_way, "field 'mTxContactsWay'", TextView.class);
    target.mTxContacts = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_contacts, "field 'mTxContacts'", TextView.class);
    target.mTxMobile = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_mobile, "field 'mTxMobile'", TextView.class);
    target.mTxQQ = Utils.findRequiredViewAsType(source, R.id.tx_company_introduce_qq, "field 'mTxQQ'", TextView.class);
    target.mViewContactDivide = Utils.findRequiredView(source, R.id.view_company_contact_divide, "field 'mViewContactDivide'");
    // The album view is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.img_company_introduce_album, "field 'mImgCompanyAlbum' and method 'onClickEvent'");
    target.mImgCompanyAlbum = Utils.castView(view, R.id.img_company_introduce_album, "field 'mImgCompanyAlbum'", SquareCornerImage.class);
    albumView = view;
    // DebouncingOnClickListener drops a tap that follows another before the main thread has run
    // again, so a rapid double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxIntroduceTitle = null;
    target.mTxIntroduceContent = null;
    target.mViewIntroduceDivide = null;
    target.mTxContactsWay = null;
    target.mTxContacts = null;
    target.mTxMobile = null;
    target.mTxQQ = null;
    target.mViewContactDivide = null;
    target.mImgCompanyAlbum = null;

    // Detaching the listener stops the view from calling into the fragment whose fields were just
    // cleared.
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
