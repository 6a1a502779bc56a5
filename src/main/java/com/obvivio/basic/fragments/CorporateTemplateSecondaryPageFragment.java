/*
 * Shows a secondary page of a corporate template: a title, body text and an image, taken from a
 * CorporateTemplatePage. newInstance parcels the page into the arguments and handleArguments reads
 * it back. findViews binds the three views, and setupViews fills them, coloring the title with the
 * page's primary color and the body with its secondary color.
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

public class CorporateTemplateSecondaryPageFragment extends BaseSupportFragmentV3 {

    public TextView title;
    public TextView body;
    public ImageView imageView;
    public CorporateTemplatePage page;

    /**
     * Storing the page in the arguments lets the fragment be re-created with the same content.
     */
    public static Fragment newInstance(CorporateTemplatePage page) {
        Fragment fragment = new CorporateTemplateSecondaryPageFragment();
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
        return inflater.inflate(R.layout.fragment_corporate_template_secondary_page, container, false);
    }

    @Override
    public void findViews(View view) {
        title = view.findViewById(R.id.tv_title);
        body = view.findViewById(R.id.tv_body);
        imageView = view.findViewById(R.id.iv_image);
    }

    @Override
    public void setupViews(View view) {
        title.setText(page.getTitle());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // color fields must hold valid values such as #RRGGBB.
        title.setTextColor(Color.parseColor(page.getPrimary_color()));
        body.setText(page.getBody());
        body.setTextColor(Color.parseColor(page.getSecondary_color()));
        BaseImageLoader.loadImage(getActivity(), page.getImage_url(), imageView);
    }
}
