/*
 * Shows the main page of a corporate template: a colored message, a main image, a partner logo and
 * a powered-by logo, all taken from one CorporateTemplatePage. newInstance parcels the page into
 * the arguments and handleArguments reads it back. findViews binds the four views and setupViews
 * fills them from the page.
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
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.models.CorporateTemplatePage;

public class CorporateTemplateMainPageFragment extends BaseSupportFragmentV3 {

    public TextView message;
    public ImageView imageView;
    public ImageView partnerLogo;
    public ImageView poweredByLogo;
    public CorporateTemplatePage page;

    /**
     * The page travels as a parcelable argument, so a re-created fragment shows the same content.
     */
    public static Fragment newInstance(CorporateTemplatePage page) {
        Fragment fragment = new CorporateTemplateMainPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle args) {
        page = args.getParcelable("page");
    }


    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_corporate_template_main_page, container, false);
    }

    @Override
    public void findViews(View view) {
        message = view.findViewById(R.id.tv_message);
        imageView = view.findViewById(R.id.iv_image);
        partnerLogo = view.findViewById(R.id.iv_partner_logo);
        poweredByLogo = view.findViewById(R.id.iv_powered_by_logo);
    }

    @Override
    public void setupViews(View view) {
        message.setText(page.getMessage());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // page's primary color must be a valid value such as #RRGGBB.
        message.setTextColor(Color.parseColor(page.getPrimary_color()));
        // Each image is loaded by URL from the page into its matching view.
        BaseImageLoader.loadImage(getActivity(), page.getPowered_by_logo(), poweredByLogo);
        BaseImageLoader.loadImage(getActivity(), page.getPartner_logo(), partnerLogo);
        BaseImageLoader.loadImage(getActivity(), page.getImage_url(), imageView);
    }
}
