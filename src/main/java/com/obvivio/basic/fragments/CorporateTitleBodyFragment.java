/*
 * Shows one corporate template page as a title and a body, tinted with the page's primary and
 * secondary colors respectively, above an image loaded through BaseImageLoader. The page comes
 * from a Parcelable argument under "page", and setupViews needs both that page and the views bound
 * in bindViews.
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

public class CorporateTitleBodyFragment extends BaseFragment2 {

    CorporateTemplatePage templatePage;
    TextView titleView;
    TextView bodyView;
    ImageView imageView;

    public static Fragment newInstance(CorporateTemplatePage page) {
        Fragment fragment = new CorporateTitleBodyFragment();
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // Stays null if the argument is missing, and setupViews dereferences it without a check.
        templatePage = args.getParcelable("page");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_corporate_title_body, container, false);
    }

    @Override
    protected void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_corp_title);
        bodyView = view.findViewById(R.id.tv_corp_body);
        imageView = view.findViewById(R.id.iv_corp_image);
    }

    @Override
    protected void setupViews(View view) {
        titleView.setText(templatePage.getTitle());
        // Both parseColor calls throw on a null or unrecognized color string, so each color must
        // be a valid value such as "#202124".
        titleView.setTextColor(Color.parseColor(templatePage.getPrimary_color()));
        bodyView.setText(templatePage.getBody());
        bodyView.setTextColor(Color.parseColor(templatePage.getSecondary_color()));
        BaseImageLoader.loadImage(getActivity(), templatePage.getImage_url(), imageView);
    }
}
