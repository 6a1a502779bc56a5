/*
 * Shows one corporate template page: a message tinted with the page's primary color, plus a main
 * image, a partner logo and a powered-by logo loaded through BaseImageLoader. The page arrives as
 * a Parcelable argument read in readArguments. setupViews depends on bindViews having run first
 * and on that page being present.
 */
package com.obvivio.basic.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.rest.models.CorporateTemplatePage;
import com.obvivio.basic.R;

public class CorporateMessageFragment extends BaseFragment2 {

    CorporateTemplatePage templatePage;
    TextView messageView;
    ImageView imageView;
    ImageView partnerLogoView;
    ImageView poweredByLogoView;

    /**
     * Stores the page under "page", the key that readArguments reads back.
     */
    public static Fragment newInstance(CorporateTemplatePage page) {
        Fragment fragment = new CorporateMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // Stays null if the argument is missing; setupViews dereferences it without a check.
        templatePage = args.getParcelable("page");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_corporate_message, container, false);
    }

    @Override
    protected void bindViews(View view) {
        messageView = view.findViewById(R.id.tv_corp_message);
        imageView = view.findViewById(R.id.iv_corp_image);
        partnerLogoView = view.findViewById(R.id.iv_corp_partner_logo);
        poweredByLogoView = view.findViewById(R.id.iv_corp_powered_by);
    }

    @Override
    protected void setupViews(View view) {
        messageView.setText(templatePage.getMessage());
        // Color.parseColor throws for a null or unrecognized color string, such as an empty one,
        // so the page must carry a valid color such as "#1A73E8".
        messageView.setTextColor(Color.parseColor(templatePage.getPrimary_color()));
        // The three images load independently, and no placeholder is passed for any of them.
        BaseImageLoader.loadImage(getActivity(), templatePage.getPowered_by_logo(), poweredByLogoView);
        BaseImageLoader.loadImage(getActivity(), templatePage.getPartner_logo(), partnerLogoView);
        BaseImageLoader.loadImage(getActivity(), templatePage.getImage_url(), imageView);
    }
}
