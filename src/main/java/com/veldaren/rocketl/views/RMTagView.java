/*
 * Shows a list of tags in one of two containers stacked in this vertical layout: a RelativeLayout
 * where rows are built by hand from estimated text widths, or a ChipGroup filled by each tag's own
 * view binder. addTags and addRMTags replace the stored list and redraw; drawing is held back
 * until the first global layout, when the view has a width. Both paths cap the rows at
 * maxRowCount: the default path stops building rows, while the chip path trims children after
 * layout. Click, long-click, delete and drawn listeners receive the Tag and its current index in
 * the stored list.
 */
package com.veldaren.rocketl.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.Utils;
import com.google.android.material.chip.ChipGroup;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.extensions.UtilExtensionsKt;
import com.veldaren.rocketl.util.LauncherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

/**
 * A View that is used to display simple tags
 */
public class RMTagView extends LinearLayout {

    /**
     * Observer taken during initialize to register the one-shot first-layout listener; it is not
     * read anywhere else.
     */
    private ViewTreeObserver mViewTreeObserber;

    /**
     * Spacing values in pixels, read from the TagView attributes with dp fallbacks; the four text
     * paddings are applied as margins around the tag text and are also counted in its width
     * estimate.
     */
    private int lineMargin;
    private int tagMargin;
    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingBottom;
    private int textPaddingTop;
    /**
     * Replaced, never appended to, by addTags and addRMTags; listeners look up positions in it
     * with indexOf when an event fires.
     */
    private List<RMTag> mTags = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Width in pixels that a default row must fit into; set by onSizeChanged and onMeasure.
     */
    private int mWidth;
    /**
     * Stays false until the first global layout, so tags set earlier are kept in mTags and drawn
     * only once a width is known.
     */
    private boolean mInitialized = false;
    private boolean animateInflation = false;

    /**
     * Selects which container drawTags fills and which one is visible; changed only by the two
     * switch methods.
     */
    private boolean usingCustomLayouts = false;

    /**
     * Row limit shared by the hand-built rows and the chip trimming listener; changing it does not
     * redraw.
     */
    private int maxRowCount = 4;

    /**
     * The inflated item must hold tv_tag_item_contain inside a FrameLayout, because its layout
     * params are cast to FrameLayout params, and tv_tag_item_delete.
     */
    private int tagItemLayoutRes = R.layout.rm_tagview_item;

    /**
     * Applies to the tag text only; the delete icon size is always in SP.
     */
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;

    private OnTagDeleteListener mDeleteListener;
    private OnTagClickListener mClickListener;
    private OnTagLongClickListener mTagLongClickListener;
    private RelativeLayout defaultHotspotContainer;
    private ChipGroup customHotspotContainer;
    private OnTagDrawnListener mTagDrawnListener;

    /**
     * Constructors
     */
    public RMTagView(Context context) {
        super(context, null);
        initialize(context, null, 0);
    }

    public RMTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public RMTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Initialization
     *
     * @param context      The context
     * @param attrs        The attrs
     * @param defStyleAttr The defStyleAttr
     */
    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // 4 dp in pixels, used as inner padding of the chip group.
        final int paddingInPx = UtilExtensionsKt.getDp(4);

        setOrientation(VERTICAL);

        // Both containers receive the same attributes and style as this view.
        defaultHotspotContainer = new RelativeLayout(context, attrs, defStyleAttr);
        customHotspotContainer = new ChipGroup(context, attrs, defStyleAttr);
        // Hidden until switchToDynamicHotspotLayout shows it; only one container is visible at a
        // time.
        customHotspotContainer.setVisibility(GONE);
        customHotspotContainer.setChipSpacingVertical(Utils.dipToPx(getContext(), 8));
        customHotspotContainer.setChipSpacingHorizontal(Utils.dipToPx(getContext(), 8));
        customHotspotContainer.setPadding(paddingInPx, paddingInPx, paddingInPx,
                paddingInPx);
        // Clipping is turned off here and on this view so children can draw beyond their bounds.
        customHotspotContainer.setClipToPadding(false);
        customHotspotContainer.setClipChildren(false);
        setClipToPadding(false);
        setClipChildren(false);

        addView(defaultHotspotContainer,
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(customHotspotContainer,
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs on every global layout of the chip group and trims it to maxRowCount rows, using
        // the first child's height as the row height: with 40 px rows and a limit of 4 the cutoff
        // is 160 px, so the first child whose top lies below 160 px is removed together with every
        // later child.
        customHotspotContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    int childCount = customHotspotContainer.getChildCount();
                    if (childCount <= 0) {
                        return;
                    }
                    int rowHeight = customHotspotContainer.getChildAt(0).getHeight();
                    int viewHeight = customHotspotContainer.getHeight();
                    // Before the children are laid out their height is 0, which would make the
                    // cutoff 0 and remove everything, so that pass is skipped.
                    if (rowHeight <= 0) {
                        return;
                    }
                    int viewHeightForMaxRowCount = maxRowCount * rowHeight;
                    // Already within the row limit, so nothing is removed.
                    if (viewHeight <= viewHeightForMaxRowCount) {
                        return;
                    }
                    for (int i = 0; i < childCount; i++) {
                        int childViewTop = customHotspotContainer.getChildAt(i).getTop();

                        if (childViewTop > viewHeightForMaxRowCount) {
                            customHotspotContainer
                                    .removeViews(i, childCount - i);
                            customHotspotContainer.requestLayout();
                            invalidate();
                            break;
                        }
                    }
                }
        );
        // A flag from the experiment manager swaps the inflated item layout for every default tag.
        if (LauncherAppState.getInstance().getExperimentManager().shouldShowLegacyKeywordTag()) {
            tagItemLayoutRes = R.layout.legacy_rm_tagview_item;
        }

        mViewTreeObserber = this.getViewTreeObserver();
        mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fetches the current observer instead of using the stored one, since an observer
                // obtained before attachment may no longer be alive; removing itself makes this
                // run once.
                ViewTreeObserver obs = RMTagView.this.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);

                if (! mInitialized) {
                    mInitialized = true;
                    drawTags();
                }
            }
        });

        //Load attributes
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.cunoraz.tagview.R.styleable.TagView, defStyleAttr,
                defStyleAttr);
        TypedArray rmStyledAttributes = context.obtainStyledAttributes(attrs,
                com.veldaren.rocketl.R.styleable.RMTagView, defStyleAttr,
                defStyleAttr);
        // getDimension returns pixels; the cast truncates fractional values.
        lineMargin = (int) a.getDimension(com.cunoraz.tagview.R.styleable.TagView_lineMargin, Utils
                .dipToPx(getContext(), 5));
        tagMargin = (int) a
                .getDimension(com.cunoraz.tagview.R.styleable.TagView_tagMargin,
                        Utils.dipToPx(getContext(), 5));
        textPaddingLeft = (int) a
                .getDimension(com.cunoraz.tagview.R.styleable.TagView_textPaddingLeft,
                        Utils.dipToPx(getContext(), 8));
        textPaddingRight = (int) a.getDimension(
                com.cunoraz.tagview.R.styleable.TagView_textPaddingRight,
                Utils.dipToPx(getContext(), 8));
        textPaddingTop = (int) a
                .getDimension(com.cunoraz.tagview.R.styleable.TagView_textPaddingTop,
                        Utils.dipToPx(getContext(), 5));
        textPaddingBottom = (int) a.getDimension(
                com.cunoraz.tagview.R.styleable.TagView_textPaddingBottom,
                Utils.dipToPx(getContext(), 5));
        // Reads the first attribute of the TagView styleable; animation is on when it is not set.
        animateInflation = a.getBoolean(0, true);
        // Both typed arrays are recycled once all values are read.
        rmStyledAttributes.recycle();
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the new width used by the row fitting check.
        mWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //
        // just remeasure our width since that dictates height
        //
        int parentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int parentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // A zero measured width leaves the previous mWidth in place.
        if (parentWidth > 0) {
            mWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        }

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Main method to draw tags
     */
    private void drawTags() {
        // Without a first layout there is no width; the tags stay in mTags and the first-layout
        // listener draws them.
        if (! mInitialized) {
            return;
        }
        // Both containers are cleared so a redraw replaces the old views instead of adding to
        // them.
        defaultHotspotContainer.removeAllViews();
        customHotspotContainer.removeAllViews();
        if (usingCustomLayouts) {
            drawCustomTags();
        } else {
            drawDefaultTags();
        }
    }

    private void drawDefaultTags() {
        /*
         * For every row a new index sequence is built based on the size of the tags;
         * random picks from it stagger the start of the inflation animation
         */
        Random rand = new Random();
        // Index of the first tag not yet placed in a row.
        int currentIndex = 0;
        // Kept across rows so the first view of a row can be anchored below the last view of the
        // row above.
        View previousView = null;
        // Counts rows from 1; once maxRowCount rows are built any remaining tags are not drawn.
        int rowIndex = 1;
        while (currentIndex < mTags.size() && rowIndex <= maxRowCount) {

            //Creating sequence
            ArrayList<Integer> seq = new ArrayList<>(mTags.size());
            // The sequence is rebuilt for every row, but the delay uses the picked position, not
            // the stored value: with 5 tags the first pick is 0 to 4, giving a delay of 0 to 400
            // ms, and each pick shrinks the range.
            for (int i = 0; i < mTags.size(); i++) {
                seq.add(i);
            }
            View view;
            //For each index, lets create a tag
            float currentRowWidth = 0;
            // Padding is counted up front so the fit check compares against the full view width.
            currentRowWidth += getPaddingLeft() + getPaddingRight();

            List<View> currentRowViews = new ArrayList<>();

            // Scans forward from the row start until a tag no longer fits.
            int i = currentIndex;
            for (; i < mTags.size(); i++) {
                final RMTag rmTag = mTags.get(i);
                final Tag tag = rmTag.getTag();

                //Inflate View and get references
                view = mInflater.inflate(tagItemLayoutRes, null);
                // Gives ids that are positive and increase across rows, so the RelativeLayout
                // rules can refer to them: with a row starting at 3, tag 3 gets id 7 and tag 4
                // gets id 8.
                view.setId(currentIndex + i + 1);
                // Stores the row's start index, not the tag's own index.
                view.setTag(currentIndex);
                // A drawable on the RMTag takes precedence over the one built from the Tag's
                // colors.
                if (rmTag.getDrawable() != null) {
                    view.setBackground(rmTag.getDrawable());
                } else {
                    view.setBackground(getSelector(tag));
                }
                // View.setForeground exists only from API 23, so the ripple from the theme's
                // selectableItemBackground is added only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue typedValue = new TypedValue();
                    getContext().getTheme()
                            .resolveAttribute(android.R.attr.selectableItemBackground, typedValue,
                                    true);
                    view.setForeground(getContext().getDrawable(typedValue.resourceId));
                }
                final TextView tv = (TextView) view.findViewById(R.id.tv_tag_item_contain);

                tv.setGravity(Gravity.CENTER);

                tv.setText(tag.text);

                // Text padding is applied as margins around the text view inside the item's
                // FrameLayout.
                FrameLayout.LayoutParams tvparams = (FrameLayout.LayoutParams) tv.getLayoutParams();
                tvparams
                        .setMargins(textPaddingLeft, textPaddingTop, textPaddingRight,
                                textPaddingBottom);
                tv.setLayoutParams(tvparams);

                tv.setTextColor(tag.tagTextColor);
                tv.setTextSize(textSizeUnit, tag.tagTextSize);
                tv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                //Set Click listeners
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            // The position is looked up when the click happens rather than
                            // captured while drawing.
                            int position = mTags.indexOf(rmTag);
                            mClickListener.onTagClick(tag, position);
                        }
                    }
                });

                //Set Long Click Listener
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mTagLongClickListener != null) {
                            int position = mTags.indexOf(rmTag);
                            mTagLongClickListener.onTagLongClick(tag, position);
                        }
                        // Consuming the long press, even with no listener set, stops a click from
                        // also firing.
                        return true;
                    }
                });


                //Pick a random entry of the sequence for the animation delay
                final int randomIndex = rand.nextInt(seq.size());

                //Remove from sequence
                seq.remove(randomIndex);

                // Each view grows from scale 0 to 1 over 250 ms after its random delay.
                if (animateInflation) {
                    view.setScaleY(0);
                    view.setScaleX(0);
                    view.animate().setDuration(250)
                            .setStartDelay(randomIndex * 100)
                            .scaleY(1f)
                            .scaleX(1f)
                            .start();
                }

                // The width is estimated from the painted text plus paddings, because the view has
                // not been measured yet.
                float tagWidth = 0;

                //Measure text Tag
                tagWidth += tv.getPaint().measureText(tag.text);
                tagWidth += textPaddingLeft + textPaddingRight;

                final TextView tvDelete = (TextView) view.findViewById(R.id.tv_tag_item_delete);

                //If enabled, measure the close button (X)
                if (tag.isDeletable) {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDelete.setText(tag.deleteIcon);
                    // The icon gets 2 dp more padding on each side than the text margins.
                    final int dp2 = Utils.dipToPx(getContext(), 2);
                    tvDelete
                            .setPadding(dp2, textPaddingTop, textPaddingRight + dp2,
                                    textPaddingBottom);
                    tvDelete.setTextColor(tag.deleteIndicatorColor);
                    tvDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
                    tvDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view only reports the delete request; removing the tag is left
                            // to the listener.
                            if (mDeleteListener != null) {
                                int position = mTags.indexOf(rmTag);
                                mDeleteListener.onTagDeleted(RMTagView.this, tag, position);
                            }
                        }
                    });
                    // The icon's text width and both paddings are added so the fit check covers
                    // the delete button.
                    tagWidth += tvDelete.getPaint().measureText(tag.deleteIcon) + textPaddingLeft +
                            textPaddingRight;
                } else {
                    tvDelete.setVisibility(View.GONE);
                }

                // A tag that does not fit ends the row: with mWidth 600, a row at 450 and a tag of
                // 160, 610 exceeds 600, so this tag starts the next row and the view inflated for
                // it is discarded.
                if (mWidth < currentRowWidth + tagWidth) {
                    break;
                }
                Timber.d("Adding: " + tag.text + " to Row=" + rowIndex);
                currentRowViews.add(view);

                // In these launcher variants tagMargin is also counted in the row width, so fewer
                // tags fit per row.
                if (LauncherUtils.isCouponLauncher() ||
                        LauncherUtils.isMessengerLauncher() ||
                        LauncherUtils.isEmailLauncher() ||
                        LauncherUtils.isAccessLauncher()) {
                    if (! currentRowViews.isEmpty()) {
                        currentRowWidth += tagWidth + tagMargin;
                    } else {
                        currentRowWidth += tagWidth;
                    }
                } else {
                    currentRowWidth += tagWidth;
                }

                // Fires when a tag is accepted into a row, before its view is added to the
                // container.
                if (mTagDrawnListener != null) {
                    int position = mTags.indexOf(rmTag);

                    if (position >= 0) {
                        mTagDrawnListener.onTagDrawn(tag, position);
                    }
                }
            }

            // Sums the measured widths and margins of views already placed, used to stretch the
            // last view in the row.
            int rowWidth = 0;

            // Now that we know the number of views to draw on the given line
            // we can create them
            for (int j = 0; j < currentRowViews.size(); j++) {
                view = currentRowViews.get(j);
                // Freshly inflated views have no size yet, so each is measured for the widths
                // below.
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams
                        .WRAP_CONTENT, LayoutParams
                        .WRAP_CONTENT);


                // Keep adding to the previous view as they are side by side
                //Set margins between tags
                if (j == 0 && getChildCount() == 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (j == 0) {
                    if (previousView != null) {
                        params.addRule(RelativeLayout.BELOW, previousView.getId());
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }

                    getPaddingLeft();
                    getPaddingRight();

                }

                // Later views share the top of the previous view and sit to its right, separated
                // by tagMargin.
                if (j != 0) {
                    params.addRule(RelativeLayout.ALIGN_TOP, previousView.getId());
                    params.addRule(RelativeLayout.RIGHT_OF, previousView.getId());
                    params.leftMargin = tagMargin;
                }

                // The last view is widened to fill the rest of the row: with mWidth 600, rowWidth
                // 400, a margin of 10 and a width of 120, leftOver is 70 and the view becomes 190
                // wide.
                if (j == currentRowViews.size() - 1) {
                    int leftOver = mWidth - rowWidth - params.leftMargin - view.getMeasuredWidth();
                    if (leftOver > 0) {
                        params.width = view.getMeasuredWidth() + leftOver;
                    }
                }
                // The bottom margin on every view spaces the rows apart.
                params.bottomMargin = lineMargin;

                rowWidth += params.leftMargin + view.getMeasuredWidth();
                defaultHotspotContainer.   addView(view, params);
                // Becomes the anchor for the next view in this row or for the first view of the
                // next row.
                previousView = view;
            }

            rowIndex++;
            // The next row starts with the tag that did not fit; a tag too wide for a row is skipped
            if (! currentRowViews.isEmpty()) {
                currentIndex += currentRowViews.size();
            } else {
                // A tag wider than a whole row is skipped, but the empty row still counts toward
                // maxRowCount.
                currentIndex++;
            }
        }
    }

    /**
     * Binds every tag that has a view binder, in list order, into the chip group; tags without a
     * binder are not shown. The row limit is applied afterwards by the chip group's layout
     * listener.
     */
    private void drawCustomTags() {
        for (int index = 0; index < mTags.size(); index++) {
            RMTag tag = mTags.get(index);
            RMTagViewBinder viewBinder = tag.getViewBinder();
            if (viewBinder != null) {
                // The binder receives the tag's position in mTags.
                View view = viewBinder.bind(index, tag, getContext());
                customHotspotContainer.addView(view);
                // These listeners are set after binding, so they replace any click or long-click
                // listener the binder set on the view.
                view.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        int position = mTags.indexOf(tag);
                        mClickListener.onTagClick(tag.getTag(), position);
                    }
                });
                view.setOnLongClickListener(v -> {
                    if (mTagLongClickListener != null) {
                        int position = mTags.indexOf(tag);
                        mTagLongClickListener.onTagLongClick(tag.getTag(), position);
                    }
                    return true;
                });
            }
        }
    }

    /**
     * Auxiliary method to create a StateListDrawable filter
     *
     * @param tag A Tag object
     * @return A StateListDrawable
     */
    private Drawable getSelector(Tag tag) {
        // A background set on the Tag is returned as is, without the pressed state.
        if (tag.background != null) {
            return tag.background;
        }
        StateListDrawable bg = new StateListDrawable();
        //Create the base background
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(tag.layoutColor);
        shape.setCornerRadius(tag.radius);
        // A border is drawn only for a positive size, which is converted from dp; the pressed
        // shape has no border.
        if (tag.layoutBorderSize > 0) {
            shape.setStroke(Utils.dipToPx(getContext(), tag.layoutBorderSize),
                    tag.layoutBorderColor);
        }

        //Create the pressed background
        GradientDrawable shapePressed = new GradientDrawable();
        shapePressed.setColor(tag.layoutColorPress);
        shapePressed.setCornerRadius(tag.radius);

        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, shapePressed);
        bg.addState(new int[]{}, shape);
        return bg;
    }

    /**
     * Set the maximum number of rows the rmtagview can have
     */
    public void setMaxRowCount(int count) {
        // Takes effect on the next drawTags, or for chips on the next layout.
        this.maxRowCount = count;
    }

    /**
     * Set text size unit of RMTagView.
     * Available units are defined in {@link TypedValue}
     *
     * @param unit the unit of setTextSize
     */
    public void setTextSizeUnit(int unit) {
        // Used for tag text on the next redraw.
        this.textSizeUnit = unit;
    }

    /**
     * Add a list of tags to the rmtagview, with default layouts
     */
    public void addTags(List<Tag> tl) {
        // A null list is ignored; otherwise the stored tags are replaced by new RMTag wrappers and
        // redrawn, keeping whichever container is current, and an empty list just clears the drawn
        // views.
        if (tl != null) {
            mTags = new ArrayList<>();
            if (tl.isEmpty()) {
                invalidateTags();
                return;
            }
            for (Tag t : tl) {
                mTags.add(new RMTag(t));
            }
            invalidateTags();
        }
    }

    /**
     * Add a list of RMTags to the rmtagview, with extended/custom features and layouts
     */
    public void addRMTags(List<RMTag> tl) {
        // A null list is ignored; any tag with a view binder switches the whole view to the chip
        // group, otherwise the default container is used. An empty list keeps the current mode and
        // clears the drawn views.
        if (tl != null) {
            mTags = new ArrayList<>();
            if (tl.isEmpty()) {
                invalidateTags();
                return;
            }
            boolean usingCustomStyles = false;
            for (RMTag t : tl) {
                if (t.getViewBinder() != null) {
                    // Called for each tag with a binder; calls after the first return at once.
                    switchToDynamicHotspotLayout();
                    usingCustomStyles = true;
                }
                mTags.add(t);
            }
            if (! usingCustomStyles) {
                switchToDefaultHotspotLayout();
            }
            invalidateTags();
        }
    }

    private void switchToDefaultHotspotLayout() {
        // Already using the default container; the padding set when switching to the chip group is
        // not undone.
        if (! usingCustomLayouts) {
            return;
        }
        usingCustomLayouts = false;
        defaultHotspotContainer.setVisibility(VISIBLE);
        customHotspotContainer.setVisibility(GONE);
    }

    private void switchToDynamicHotspotLayout() {
        if (usingCustomLayouts) {
            return;
        }
        // Sets this view's own padding, replacing any padding from XML.
        final int padding = UtilExtensionsKt.getDp(4);
        setPadding(padding, padding, padding, padding);
        usingCustomLayouts = true;
        customHotspotContainer.setVisibility(VISIBLE);
        defaultHotspotContainer.setVisibility(GONE);
    }

    /**
     * Return the List that contains the tags of this view.
     *
     * @return A List of RMTag objects
     */
    public List<RMTag> getTags() {
        // Returns the stored list itself; changes made through it are not drawn until
        // invalidateTags is called.
        return mTags;
    }

    /**
     * Remove all tags at once
     */
    public void removeAll() {
        // Clears the list in place and empties both containers without a redraw.
        mTags.clear();
        defaultHotspotContainer.removeAllViews();
        customHotspotContainer.removeAllViews();
    }

    /**
     * Set the event listener on Longclick
     *
     * @param mTagLongClickListener the listener to pass to the Tag
     */
    public void setOnTagLongClickListener(OnTagLongClickListener mTagLongClickListener) {
        this.mTagLongClickListener = mTagLongClickListener;
    }

    /**
     * Set the event listener on Click
     *
     * @param mClickListener the listener to pass to the TextView in the TagView
     */
    public void setOnTagClickListener(OnTagClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Set the event listener on Delete
     *
     * @param mDeleteListener the listener to pass to the TextView (X) in the TagView
     */
    public void setOnTagDeleteListener(OnTagDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    /**
     * Set the event listener when a Tag has been drawn
     */
    public void setTagDrawnListener(OnTagDrawnListener mTagDrawnListener) {
        this.mTagDrawnListener = mTagDrawnListener;
    }

    /**
     * Redraw the tags stored in mTags
     */
    public void invalidateTags() {
        // Does nothing before the first global layout.
        drawTags();
    }

    /**
     * True when the chip group has more than one child or the default container has any child.
     */
    public boolean containerHasItems() {
        return customHotspotContainer.getChildCount() - 1 > 0 || defaultHotspotContainer
                .getChildCount() > 0;
    }

    /**
     * Interface for listener of Delete Tag
     */
    public interface OnTagDeleteListener {
        /**
         * Position is the tag's index in the stored list when the delete button is clicked.
         */
        void onTagDeleted(RMTagView view, Tag tag, int position);
    }

    /**
     * Interface for listener of Click Tag
     */
    public interface OnTagClickListener {
        /**
         * Position is looked up in the stored list when the click happens.
         */
        void onTagClick(Tag tag, int position);
    }

    /**
     * Interface for listener of LongClick Tag
     */
    public interface OnTagLongClickListener {
        void onTagLongClick(Tag tag, int position);
    }

    /**
     * Interface for alerting when Tags are drawn
     */
    public interface OnTagDrawnListener {
        /**
         * Called only from the default drawing path, with a position of zero or more.
         */
        void onTagDrawn(Tag tag, int position);
    }
}
