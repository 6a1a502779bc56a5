/*
 * Renders one carousel card from a message fragment. A view model is bound to the card and its
 * list, then the hero image, title, subtitle and description are drawn, and the buttons are chosen
 * by the view model's state. bindCardAsync posts the full render to the view's message queue,
 * while bindCardAtPosition only refreshes the multi-select checkbox. Single-select clicks go to a
 * static CarouselCardListener and multi-select checkbox changes to a static
 * MultiSelectCardListener, and every instance shares both. Button and heading texts have the break
 * and paragraph tags listed below removed before HTML formatting.
 */
package com.freshchat.consumer.sdk.ui;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.freshchat.consumer.sdk.FreshchatCallback;
import com.freshchat.consumer.sdk.FreshchatImageLoader;
import com.freshchat.consumer.sdk.FreshchatImageLoaderRequest;
import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.beans.fragment.CarouselCardDefaultFragment;
import com.freshchat.consumer.sdk.beans.fragment.MessageFragment;
import com.freshchat.consumer.sdk.common.DisplayUtils;
import com.freshchat.consumer.sdk.util.ExceptionLogger;
import com.freshchat.consumer.sdk.util.ImageLoaderProvider;
import com.freshchat.consumer.sdk.util.StringUtils;
import com.freshchat.consumer.sdk.util.ThemeUtils;
import com.freshchat.consumer.sdk.util.UriUtils;
import com.freshchat.consumer.sdk.viewmodel.CarouselCardViewModel;

import java.util.List;

public class CarouselCardView extends CardView {

    private ImageView heroImage;
    private TextView title;
    private TextView subTitle;
    private TextView description;
    private Button callbackButton;
    private Button viewButton;
    private Button multiSelectViewButton;
    /**
     * Click listeners are attached to these background containers, not to the buttons inside them.
     */
    private FrameLayout callbackBackground;
    private FrameLayout multiSelectCallbackBackground;
    private FrameLayout multiSelectViewBackground;

    private FrameLayout viewButtonBackground;
    /**
     * Overlay shown while the hero image loads; it is hidden on a successful load or when no load
     * is requested.
     */
    private LinearLayout loadingBackground;

    private TextView primaryText;

    private CheckBox checkBox;

    /**
     * Static, so the listener set through any card view is the one all card views report to; while
     * it is null, callback clicks do nothing.
     */
    @Nullable
    private static CarouselCardListener cardListener;

    /**
     * Also static and shared across instances; it is called on every checkbox change in
     * multi-select mode.
     */
    private static MultiSelectCardListener multiSelectListener;
    /**
     * Created in initViews during construction, so it is already set before any bind method runs.
     */
    @Nullable
    private CarouselCardViewModel viewModel;

    // these tags are filtered out of the card texts before they are formatted.
    private final String[] htmlTags = new String[]{"<br>", "</br>", "<br\\>", "<p>", "</p>"};

    /**
     * The layout is inflated and the view model is created here, so bind methods may be called
     * right after construction.
     */
    public CarouselCardView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Writes the static field, which replaces the listener for every card view, not only this one.
     */
    public void setListener(@Nullable CarouselCardListener cardListener) {
        CarouselCardView.cardListener = cardListener;
    }

    public void setMultiSelectCarouselCardListener(@Nullable MultiSelectCardListener cardListener) {
        multiSelectListener = cardListener;
    }

    /**
     * Acts only when callback text is non-empty: it shows the single-select callback area and
     * hides the multi-select view area. On click the card is flagged selected before the listener
     * is told, so the listener already sees the flag set. If no listener is set or the view model
     * has no card, the click does nothing.
     */
    private void bindCallbackButton() {
        if (StringUtils.isNotEmpty(viewModel.getCallbackText())) {
            DisplayUtils.show(callbackBackground);
            DisplayUtils.hide(multiSelectViewBackground);
            callbackButton.setText(StringUtils.formatHtml(StringUtils.removeTags(viewModel.getCallbackText(), htmlTags)));
            callbackBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarouselCardDefaultFragment carouselCard = viewModel.getCard();
                    if (cardListener != null && carouselCard != null) {
                        carouselCard.setSelected(true);
                        cardListener.onCardClicked(carouselCard);
                    }
                }
            });
        }
    }

    /**
     * Shows the multi-select view button only when view-button text exists. The URL is parsed
     * once, at bind time, and the click listener captures it; a click opens it and then records
     * the click through the view model.
     */
    private void bindMultiSelectViewButton() {
        if (StringUtils.isNotEmpty(viewModel.getViewButtonText())) {
            DisplayUtils.show(multiSelectViewBackground);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) callbackBackground.getLayoutParams();
            // Edits the callback area's existing LayoutParams object in place, dropping its bottom
            // margin while a view button is shown.
            params.bottomMargin = 0;
            multiSelectViewButton.setText(StringUtils.formatHtml(StringUtils.removeTags(viewModel.getViewButtonText(), htmlTags)));
            Uri uri = UriUtils.parseUri(viewModel.getViewButtonUrl());
            multiSelectViewBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriUtils.openUri(getContext(), uri);
                    viewModel.trackViewClick();
                }
            });
        }
    }

    /**
     * Single-select counterpart of bindMultiSelectViewButton. It is shown only when view-button
     * text exists, opens the URL parsed at bind time and then tracks the click.
     */
    private void bindViewButton() {
        if (StringUtils.isNotEmpty(viewModel.getViewButtonText())) {
            DisplayUtils.show(viewButtonBackground);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) callbackBackground.getLayoutParams();
            params.bottomMargin = 0;
            viewButton.setText(StringUtils.formatHtml(StringUtils.removeTags(viewModel.getViewButtonText(), htmlTags)));
            Uri uri = UriUtils.parseUri(viewModel.getViewButtonUrl());
            viewButtonBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriUtils.openUri(getContext(), uri);
                    viewModel.trackViewClick();
                }
            });
        }
    }

    /**
     * The inflated layout becomes the card's child, so the findViewById calls below search that
     * subtree. The corner radius comes from a pixel dimension resource.
     */
    private void initViews() {
        viewModel = new CarouselCardViewModel(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.freshchat_carousel_card_default_view, this, false);
        addView(view);

        this.heroImage = findViewById(R.id.freshchat_carousel_card_hero_image);
        this.title = findViewById(R.id.freshchat_carousel_card_title);
        this.subTitle = findViewById(R.id.freshchat_carousel_card_sub_title);
        this.description = findViewById(R.id.freshchat_carousel_card_description);
        this.callbackButton = findViewById(R.id.freshchat_carousel_card_callback_btn);
        this.viewButton = findViewById(R.id.freshchat_carousel_card_view_btn);
        this.multiSelectViewButton = findViewById(R.id.freshchat_multi_selectcarousel_card_view_btn);
        this.callbackBackground = findViewById(R.id.freshchat_carousel_card_callback_btn_background);
        this.viewButtonBackground = findViewById(R.id.freshchat_carousel_card_view_btn_background);
        this.loadingBackground = findViewById(R.id.freshchat_loading_background);
        this.multiSelectCallbackBackground = findViewById(R.id.freshchat_multi_select_carousel_card_callback_btn_background);
        this.multiSelectViewBackground = findViewById(R.id.freshchat_multi_select_carousel_card_view_btn_background);
        this.primaryText = findViewById(R.id.freshchat_carousel_primary_text);
        this.checkBox = findViewById(R.id.freshchat_carousel_checkbox_id);

        this.setRadius((int) getContext().getResources().getDimensionPixelSize(R.dimen.freshchat_carousel_card_radius));
    }

    /**
     * Binds the data now but defers rendering with post, so renderCard runs on the main thread
     * after the current message. allTextsHaveBeenRevealed decides whether the card wraps its
     * description or keeps a fixed height.
     */
    public void bindCardAsync(@NonNull CarouselCardDefaultFragment carouselCardFragment,
                              @NonNull List<MessageFragment> carouselCardList,
                              int position,
                              boolean allTextsHaveBeenRevealed) {
        viewModel.bind(carouselCardFragment, carouselCardList);
        this.post(new Runnable() {
            @Override
            public void run() {
                renderCard(position, allTextsHaveBeenRevealed);
            }
        });
    }

    /**
     * Rebinds the data but refreshes only the multi-select checkbox and its listeners; image,
     * texts and buttons are not redrawn. position must index this card within carouselCardList,
     * because the checkbox listener writes the selection at that index.
     */
    public void bindCardAtPosition(@NonNull CarouselCardDefaultFragment carouselCardFragment,
                                   @NonNull List<MessageFragment> carouselCardList,
                                   int position) {
        viewModel.bind(carouselCardFragment, carouselCardList);
        bindMultiSelectCheckbox(position);
    }

    @MainThread
    private void renderCard(int position, boolean allTextsHaveBeenRevealed) {
        // The loading overlay is shown first. It is hidden by the success callback or by either
        // branch below that skips loading.
        loadingBackground.setVisibility(View.VISIBLE);
        String heroImageUrl = viewModel.getHeroImageUrl();
        int placeholderImageId =
                ThemeUtils.getThemeResourceId(getContext(), R.attr.freshchatCarouselCardPlaceholderImage);
        int errorImageId =
                ThemeUtils.getThemeResourceId(getContext(), R.attr.freshchatCarouselCardErrorImage);
        // The image is loaded only when a URL exists and both reported dimensions are non-zero;
        // otherwise the error image is shown at once. For example, a size of {0, 300} never
        // reaches the loader.
        if (StringUtils.isNotEmpty(heroImageUrl)) {
            int[] heroImageSize = viewModel.getHeroImageSize();
            int heroImageWidth = heroImageSize[0];
            int heroImageHeight = heroImageSize[1];
            if (heroImageWidth != 0 && heroImageHeight != 0) {
                // While loading, the image is hidden behind the overlay; on success the image is
                // shown and the overlay removed; on failure the error drawable is set and made
                // visible.
                FreshchatCallback freshchatCallback = new FreshchatCallback() {
                    @Override
                    public void onError(Exception e) {
                        ExceptionLogger.log(e);
                        heroImage.setVisibility(View.VISIBLE);
                        heroImage.setImageResource(errorImageId);
                    }

                    @Override
                    public void onStarted() {
                        loadingBackground.setVisibility(View.VISIBLE);
                        heroImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        loadingBackground.setVisibility(View.GONE);
                        heroImage.setVisibility(View.VISIBLE);
                    }
                };
                FreshchatImageLoaderRequest request = new FreshchatImageLoaderRequest
                        .Builder(heroImageUrl)
                        .size(heroImageWidth, heroImageHeight)
                        .placeholder(placeholderImageId)
                        .error(errorImageId)
                        .build();
                FreshchatImageLoader loader = ImageLoaderProvider.getImageLoader();
                // With no registered loader nothing is loaded, and the overlay made visible above
                // is left as it is.
                if (loader != null) {
                    loader.loadInto(request, heroImage, freshchatCallback);
                }
            } else {
                loadingBackground.setVisibility(View.GONE);
                heroImage.setVisibility(View.VISIBLE);
                heroImage.setImageResource(errorImageId);
            }
        } else {
            loadingBackground.setVisibility(View.GONE);
            heroImage.setVisibility(View.VISIBLE);
            heroImage.setImageResource(errorImageId);
        }

        String cardTitle = viewModel.getTitle();
        // An empty title or subtitle hides its view. Otherwise the listed tags are removed and the
        // remaining text is rendered as HTML.
        if (StringUtils.isEmpty(cardTitle)) {
            DisplayUtils.hide(title);
        } else {
            DisplayUtils.show(title);
            title.setText(StringUtils.formatHtml(StringUtils.removeTags(cardTitle, htmlTags)));
        }

        String cardSubTitle = viewModel.getSubTitle();
        if (StringUtils.isEmpty(cardSubTitle)) {
            DisplayUtils.hide(subTitle);
        } else {
            DisplayUtils.show(subTitle);
            subTitle.setText(StringUtils.formatHtml(StringUtils.removeTags(cardSubTitle, htmlTags)));
        }

        String cardDescription = viewModel.getDescription();
        if (StringUtils.isEmpty(cardDescription)) {
            // INVISIBLE keeps the description's space in the layout, unlike GONE.
            description.setVisibility(View.INVISIBLE);
        } else {
            description.setVisibility(View.VISIBLE);
            setLinkifiedText(cardDescription);
            View cardView = findViewById(R.id.freshchat_carousel_card_view_id);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // Revealed cards wrap their content and drop the card view's background resource.
            // Other cards are pinned to the fixed card-height dimension, and the description gets
            // weight 1 so it fills the space left inside that height.
            if (allTextsHaveBeenRevealed) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cardView.setLayoutParams(layoutParams);
                cardView.setBackgroundResource(0);
            } else {
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.freshchat_carousel_card_height);
                cardView.setLayoutParams(layoutParams);

                // Get the layout parameters of the TextView
                ViewGroup.LayoutParams descriptionTextLayoutParams = description.getLayoutParams();

                // Check if the layout params is MarginLayoutParams before casting
                if (descriptionTextLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams =
                            toLinearLayoutParams((ViewGroup.MarginLayoutParams) descriptionTextLayoutParams);

                    // Apply the converted layout params back to the TextView
                    description.setLayoutParams(linearLayoutParams);
                } else {
                    // Otherwise fall back to default layout params
                    description.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1));
                }
            }
            // Runs 500 ms later so the description has a measured height. Max lines becomes the
            // number of whole lines that fit, with overflow ending in an ellipsis. For example, a
            // 130 px height and a 20 px line height give 130 / 20 = 6 lines, and a zero height
            // gives zero lines.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    description.setMaxLines(description.getHeight() / description.getLineHeight());
                    description.setEllipsize(TextUtils.TruncateAt.END);
                }
            }, 500);
        }

        // Pre-selected cards show neither the callback nor the view button; read-only cards show
        // only the view button. Multi-selected cards get the checkbox and the multi-select view
        // button, cards with both options get the view and callback buttons, and any other state
        // gets only the callback button.
        CarouselCardViewModel.CarouselCardState state = viewModel.getState();
        switch (state) {
            case PRE_SELECTED_CARD:
                DisplayUtils.hide(callbackBackground);
                DisplayUtils.hide(viewButtonBackground);
                break;
            case READ_ONLY:
                DisplayUtils.hide(callbackBackground);
                bindViewButton();
                break;

            case MULTISELECTED_CARD:
                bindMultiSelectCheckbox(position);
                bindMultiSelectViewButton();
                break;
            case CARD_WITH_CALLBACK_AND_VIEW_OPTION:
                bindViewButton();
                bindCallbackButton();
                break;
            default:
                bindCallbackButton();
                break;
        }
    }

    /**
     * Builds LinearLayout params with full width, wrapped height and weight 1, copying only the
     * four margins from the given params.
     */
    @NonNull
    private static LinearLayout.LayoutParams toLinearLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        linearLayoutParams.setMargins(
                marginLayoutParams.leftMargin,
                marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin,
                marginLayoutParams.bottomMargin);
        return linearLayoutParams;
    }

    /**
     * Formats the description as HTML without the tag removal used for the other texts. Each
     * URLSpan's range is then overlaid with a ClickableSpan that opens the parsed URI through
     * UriUtils, reusing the original span's flags. The URLSpans stay in place, so both spans cover
     * the link text. A URL that fails to parse is logged and keeps only its original span.
     */
    private void setLinkifiedText(String cardDescription) {
        CharSequence originalText = StringUtils.formatHtml(cardDescription);
        SpannableString spannableString = new SpannableString(originalText);
        int length = originalText.length();
        // The array is taken before any spans are added, so the loop never visits the
        // ClickableSpans it creates.
        ClickableSpan[] spans = spannableString.getSpans(0, length, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            int flags = spannableString.getSpanFlags(span);
            if (span instanceof URLSpan) {
                URLSpan urlSpan = (URLSpan) span;
                String url = urlSpan.getURL();
                try {
                    Uri uri = Uri.parse(url);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            UriUtils.openUri(getContext(), uri);
                        }
                    }, start, end, flags);
                } catch (Exception e) {
                    Log.e("URI Parse Exception", "Failed to parse URI: " + url);
                }
            }
        }
        description.setOnTouchListener(new LinkTouchListener(spannableString));
        description.setText(spannableString);
    }

    /**
     * Keeps the checkbox and its background's selected state in step.
     */
    private void setCheckedState(@NonNull CheckBox checkBox,
                                 @NonNull FrameLayout multiSelectCardCallbackBackground,
                                 boolean isChecked) {
        checkBox.setChecked(isChecked);
        multiSelectCardCallbackBackground.setSelected(isChecked);
    }

    /**
     * Acts only when callback text exists. It restores the checkbox from the card's selected flag,
     * then attaches listeners that write the selection back into the card list at position and
     * report the count.
     */
    private void bindMultiSelectCheckbox(int position) {
        if (viewModel != null && StringUtils.isNotEmpty(viewModel.getCallbackText())) {
            primaryText.setText(StringUtils.formatHtml(StringUtils.removeTags(viewModel.getCallbackText(), htmlTags)));
            DisplayUtils.show(multiSelectCallbackBackground);
            CarouselCardDefaultFragment carouselCard = viewModel.getCard();
            List<MessageFragment> multiCarouselCardsList = viewModel.getCardList();

            // Detach the old listener so restoring the checked state below does not trigger it.
            checkBox.setOnCheckedChangeListener(null);

            // A selected card checks the box. An unselected card clears a box that is still
            // checked from an earlier bind.
            if (carouselCard != null && multiCarouselCardsList != null) {
                if (carouselCard.isSelected()) {
                    setCheckedState(checkBox, multiSelectCallbackBackground, true);
                } else if (checkBox.isChecked()) {
                    setCheckedState(checkBox, multiSelectCallbackBackground, false);
                }

                // Each change writes to the list entry at position, which must be a
                // CarouselCardDefaultFragment or the cast throws. It then recounts selected cards
                // across the whole list; for example, three cards with the first and third
                // selected report a count of 2.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ((CarouselCardDefaultFragment) multiCarouselCardsList.get(position)).setSelected(isChecked);
                        setCheckedState(checkBox, multiSelectCallbackBackground, isChecked);

                        int selectedCount = 0;
                        for (MessageFragment fragment : multiCarouselCardsList) {
                            if (fragment instanceof CarouselCardDefaultFragment
                                    && ((CarouselCardDefaultFragment) fragment).isSelected()) {
                                selectedCount++;
                            }
                        }
                        // A multi-select listener must have been set on some card view before a
                        // box is toggled, because the static field is called directly here.
                        multiSelectListener.onCardSelectionChanged(multiCarouselCardsList, selectedCount);
                    }
                });

                // Tapping the area toggles the selection. If either the background or the box
                // shows selected, both become unselected; otherwise both become selected. When the
                // checked state changes, the checkbox listener runs, updates the card and reports
                // the count.
                multiSelectCallbackBackground.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isAlreadyselected = multiSelectCallbackBackground.isSelected()
                                || checkBox.isChecked();
                        checkBox.setChecked(!isAlreadyselected);
                        multiSelectCallbackBackground.setSelected(!isAlreadyselected);
                    }
                });
            }
        }
    }

    /**
     * Receives the card that was just flagged selected when its callback area is clicked.
     */
    public interface CarouselCardListener {
        void onCardClicked(@NonNull CarouselCardDefaultFragment actionableMessageFragment);
    }

    /**
     * Receives the whole card list, not only the selected cards, together with the number of
     * selected ones.
     */
    public interface MultiSelectCardListener {
        void onCardSelectionChanged(@NonNull List<MessageFragment> selectedCarouselCards, int count);
    }
}
