/*
 * Holds shared constant tables of attribute resource ids, a few shared static objects and empty
 * arrays, and a set of static helpers. applyCustomValue picks a branch from a
 * ConstraintAttribute's type and calls a view's public setter by reflection, turning interpolated
 * floats into an int, float, boolean or gamma-corrected ARGB color. It uses clampToByte to fit
 * each color channel into one byte. The two binary searches return a match index, or the bitwise
 * complement of the insertion point, over the sorted prefix of an array. As a ConstructorProvider
 * it returns an extractor constructor only when a library probe reports availability, and as a
 * Releaser it forwards release to its target.
 */
package app.attrs;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintAttribute;

import debug.ViewDescriber;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final public class ThemeAttributes implements Releaser, ConstructorProvider {
    /**
     * One shared instance, created when the class loads. DEFAULT_INSTANCE below is a second,
     * separate object, so comparing the two with == gives false even though both come from the
     * same no-argument constructor.
     */
    final public static ThemeAttributes INSTANCE = new ThemeAttributes();
    /**
     * Built once at class load with the argument 4. The field is static and final, so every caller
     * shares this one object and none can replace it.
     */
    final public static ObjectPool OBJECT_POOL = new ObjectPool(4);
    /**
     * Built the same way with the argument 2. It is also shared by every caller and cannot be
     * reassigned.
     */
    final public static SmallPool SMALL_POOL = new SmallPool(2);
    /**
     * A zero-length array has no elements to change, so this one instance can be handed out
     * wherever an empty byte array is needed without allocating.
     */
    final public static byte[] EMPTY_BYTES = new byte[0];
    /**
     * A distinct object from INSTANCE, so code that checks identity must compare against the same
     * one of the two fields it was given.
     */
    final public static ThemeAttributes DEFAULT_INSTANCE = new ThemeAttributes();
    /**
     * Ordered attribute resource ids: three platform ids (background, touchscreenBlocksFocus,
     * keyboardNavigationCluster) followed by five of the app's own. The position of each id is
     * fixed by this literal, so inserting or reordering entries shifts the index of every later id
     * for any code that reads values by position.
     */
    final public static int[] ATTRS_APP_BAR_LAYOUT = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster, video.crop.trim.videocrop.R.attr.elevation,
            video.crop.trim.videocrop.R.attr.expanded, video.crop.trim.videocrop.R.attr.liftOnScroll,
            video.crop.trim.videocrop.R.attr.liftOnScrollTargetViewId,
            video.crop.trim.videocrop.R.attr.statusBarForeground};
    /**
     * Three app attribute ids, each with the layout_ prefix; no platform id appears here.
     */
    final public static int[] ATTRS_APP_BAR_LAYOUT_PARAMS = {video.crop.trim.videocrop.R.attr.layout_scrollEffect,
            video.crop.trim.videocrop.R.attr.layout_scrollFlags,
            video.crop.trim.videocrop.R.attr.layout_scrollInterpolator};
    /**
     * All twelve ids are the app's own. The backgroundColor at index 0 is the app attribute, not
     * the platform's android background.
     */
    final public static int[] ATTRS_BADGE = {video.crop.trim.videocrop.R.attr.backgroundColor,
            video.crop.trim.videocrop.R.attr.badgeGravity, video.crop.trim.videocrop.R.attr.badgeRadius,
            video.crop.trim.videocrop.R.attr.badgeTextColor, video.crop.trim.videocrop.R.attr.badgeWidePadding,
            video.crop.trim.videocrop.R.attr.badgeWithTextRadius, video.crop.trim.videocrop.R.attr.horizontalOffset,
            video.crop.trim.videocrop.R.attr.horizontalOffsetWithText,
            video.crop.trim.videocrop.R.attr.maxCharacterCount, video.crop.trim.videocrop.R.attr.number,
            video.crop.trim.videocrop.R.attr.verticalOffset, video.crop.trim.videocrop.R.attr.verticalOffsetWithText};
    /**
     * The platform indeterminate id sits at index 0, ahead of eight app ids. The direction and
     * size ids appear instead in ATTRS_CIRCULAR_INDICATOR and ATTRS_LINEAR_PROGRESS.
     */
    final public static int[] ATTRS_CIRCULAR_PROGRESS = {android.R.attr.indeterminate,
            video.crop.trim.videocrop.R.attr.hideAnimationBehavior,
            video.crop.trim.videocrop.R.attr.indicatorColor, video.crop.trim.videocrop.R.attr.minHideDelay,
            video.crop.trim.videocrop.R.attr.showAnimationBehavior, video.crop.trim.videocrop.R.attr.showDelay,
            video.crop.trim.videocrop.R.attr.trackColor, video.crop.trim.videocrop.R.attr.trackCornerRadius,
            video.crop.trim.videocrop.R.attr.trackThickness};
    /**
     * App ids only. The elevation here is the app's attribute, while ATTRS_BOTTOM_SHEET uses the
     * platform's android elevation id, so the two are different resource ids despite the shared
     * name.
     */
    final public static int[] ATTRS_BOTTOM_APP_BAR = {video.crop.trim.videocrop.R.attr.backgroundTint,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.fabAlignmentMode,
            video.crop.trim.videocrop.R.attr.fabAlignmentModeEndMargin, video.crop.trim.videocrop.R.attr.fabAnchorMode,
            video.crop.trim.videocrop.R.attr.fabAnimationMode, video.crop.trim.videocrop.R.attr.fabCradleMargin,
            video.crop.trim.videocrop.R.attr.fabCradleRoundedCornerRadius,
            video.crop.trim.videocrop.R.attr.fabCradleVerticalOffset, video.crop.trim.videocrop.R.attr.hideOnScroll,
            video.crop.trim.videocrop.R.attr.menuAlignmentMode, video.crop.trim.videocrop.R.attr.navigationIconTint,
            video.crop.trim.videocrop.R.attr.paddingBottomSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingLeftSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingRightSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.removeEmbeddedFabElevation};
    /**
     * Two ids: the platform minHeight at index 0 and one app id at index 1.
     */
    final public static int[] ATTRS_BOTTOM_NAV_ITEM = {android.R.attr.minHeight,
            video.crop.trim.videocrop.R.attr.itemHorizontalTranslationEnabled};
    /**
     * Opens with three platform ids (maxWidth, maxHeight, elevation), then lists the app's
     * behavior_ and system-window inset ids. It ends with the shapeAppearance pair that also forms
     * ATTRS_SHAPE_OVERLAY.
     */
    final public static int[] ATTRS_BOTTOM_SHEET = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            android.R.attr.elevation,
            video.crop.trim.videocrop.R.attr.backgroundTint, video.crop.trim.videocrop.R.attr.behavior_draggable,
            video.crop.trim.videocrop.R.attr.behavior_expandedOffset,
            video.crop.trim.videocrop.R.attr.behavior_fitToContents,
            video.crop.trim.videocrop.R.attr.behavior_halfExpandedRatio,
            video.crop.trim.videocrop.R.attr.behavior_hideable, video.crop.trim.videocrop.R.attr.behavior_peekHeight,
            video.crop.trim.videocrop.R.attr.behavior_saveFlags,
            video.crop.trim.videocrop.R.attr.behavior_skipCollapsed,
            video.crop.trim.videocrop.R.attr.gestureInsetBottomIgnored,
            video.crop.trim.videocrop.R.attr.marginLeftSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.marginRightSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.marginTopSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingBottomSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingLeftSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingRightSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingTopSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay};
    /**
     * The platform minWidth and minHeight come first, then the app's card and content-padding ids.
     * The contentPadding ids recur in ATTRS_SHAPEABLE_VIEW, which adds Start and End forms.
     */
    final public static int[] ATTRS_CARD_VIEW = {android.R.attr.minWidth, android.R.attr.minHeight,
            video.crop.trim.videocrop.R.attr.cardBackgroundColor, video.crop.trim.videocrop.R.attr.cardCornerRadius,
            video.crop.trim.videocrop.R.attr.cardElevation, video.crop.trim.videocrop.R.attr.cardMaxElevation,
            video.crop.trim.videocrop.R.attr.cardPreventCornerOverlap,
            video.crop.trim.videocrop.R.attr.cardUseCompatPadding, video.crop.trim.videocrop.R.attr.contentPadding,
            video.crop.trim.videocrop.R.attr.contentPaddingBottom, video.crop.trim.videocrop.R.attr.contentPaddingLeft,
            video.crop.trim.videocrop.R.attr.contentPaddingRight, video.crop.trim.videocrop.R.attr.contentPaddingTop};
    /**
     * Seven platform ids (textAppearance through checkable) precede the app's chip, icon and
     * close-icon ids. The platform textColor and the app's chip color ids are separate entries.
     */
    final public static int[] ATTRS_CHIP = {android.R.attr.textAppearance, android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            video.crop.trim.videocrop.R.attr.checkedIcon, video.crop.trim.videocrop.R.attr.checkedIconEnabled,
            video.crop.trim.videocrop.R.attr.checkedIconTint, video.crop.trim.videocrop.R.attr.checkedIconVisible,
            video.crop.trim.videocrop.R.attr.chipBackgroundColor, video.crop.trim.videocrop.R.attr.chipCornerRadius,
            video.crop.trim.videocrop.R.attr.chipEndPadding, video.crop.trim.videocrop.R.attr.chipIcon,
            video.crop.trim.videocrop.R.attr.chipIconEnabled, video.crop.trim.videocrop.R.attr.chipIconSize,
            video.crop.trim.videocrop.R.attr.chipIconTint, video.crop.trim.videocrop.R.attr.chipIconVisible,
            video.crop.trim.videocrop.R.attr.chipMinHeight, video.crop.trim.videocrop.R.attr.chipMinTouchTargetSize,
            video.crop.trim.videocrop.R.attr.chipStartPadding, video.crop.trim.videocrop.R.attr.chipStrokeColor,
            video.crop.trim.videocrop.R.attr.chipStrokeWidth, video.crop.trim.videocrop.R.attr.chipSurfaceColor,
            video.crop.trim.videocrop.R.attr.closeIcon, video.crop.trim.videocrop.R.attr.closeIconEnabled,
            video.crop.trim.videocrop.R.attr.closeIconEndPadding, video.crop.trim.videocrop.R.attr.closeIconSize,
            video.crop.trim.videocrop.R.attr.closeIconStartPadding, video.crop.trim.videocrop.R.attr.closeIconTint,
            video.crop.trim.videocrop.R.attr.closeIconVisible,
            video.crop.trim.videocrop.R.attr.ensureMinTouchTargetSize, video.crop.trim.videocrop.R.attr.hideMotionSpec,
            video.crop.trim.videocrop.R.attr.iconEndPadding, video.crop.trim.videocrop.R.attr.iconStartPadding,
            video.crop.trim.videocrop.R.attr.rippleColor, video.crop.trim.videocrop.R.attr.shapeAppearance,
            video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay, video.crop.trim.videocrop.R.attr.showMotionSpec,
            video.crop.trim.videocrop.R.attr.textEndPadding, video.crop.trim.videocrop.R.attr.textStartPadding};
    /**
     * Seven app ids. selectionRequired and singleSelection also appear, as the same ids, in
     * ATTRS_BUTTON_TOGGLE_GROUP.
     */
    final public static int[] ATTRS_CHIP_GROUP = {video.crop.trim.videocrop.R.attr.checkedChip,
            video.crop.trim.videocrop.R.attr.chipSpacing, video.crop.trim.videocrop.R.attr.chipSpacingHorizontal,
            video.crop.trim.videocrop.R.attr.chipSpacingVertical, video.crop.trim.videocrop.R.attr.selectionRequired,
            video.crop.trim.videocrop.R.attr.singleLine, video.crop.trim.videocrop.R.attr.singleSelection};
    /**
     * Three app ids: the circular direction id, the inset and the size.
     */
    final public static int[] ATTRS_CIRCULAR_INDICATOR = {video.crop.trim.videocrop.R.attr.indicatorDirectionCircular,
            video.crop.trim.videocrop.R.attr.indicatorInset, video.crop.trim.videocrop.R.attr.indicatorSize};
    /**
     * Two app color ids.
     */
    final public static int[] ATTRS_CLOCK_FACE = {video.crop.trim.videocrop.R.attr.clockFaceBackgroundColor,
            video.crop.trim.videocrop.R.attr.clockNumberTextColor};
    /**
     * materialCircleRadius here is the same id that makes up ATTRS_PROGRESS_RING on its own.
     */
    final public static int[] ATTRS_CLOCK_HAND = {video.crop.trim.videocrop.R.attr.clockHandColor,
            video.crop.trim.videocrop.R.attr.materialCircleRadius, video.crop.trim.videocrop.R.attr.selectorSize};
    /**
     * App ids only. It includes title and maxLines, which are the app's attributes and not the
     * platform's android title or maxLines ids.
     */
    final public static int[] ATTRS_COLLAPSING_TOOLBAR = {video.crop.trim.videocrop.R.attr.collapsedTitleGravity,
            video.crop.trim.videocrop.R.attr.collapsedTitleTextAppearance,
            video.crop.trim.videocrop.R.attr.collapsedTitleTextColor, video.crop.trim.videocrop.R.attr.contentScrim,
            video.crop.trim.videocrop.R.attr.expandedTitleGravity, video.crop.trim.videocrop.R.attr.expandedTitleMargin,
            video.crop.trim.videocrop.R.attr.expandedTitleMarginBottom,
            video.crop.trim.videocrop.R.attr.expandedTitleMarginEnd,
            video.crop.trim.videocrop.R.attr.expandedTitleMarginStart,
            video.crop.trim.videocrop.R.attr.expandedTitleMarginTop,
            video.crop.trim.videocrop.R.attr.expandedTitleTextAppearance,
            video.crop.trim.videocrop.R.attr.expandedTitleTextColor,
            video.crop.trim.videocrop.R.attr.extraMultilineHeightEnabled,
            video.crop.trim.videocrop.R.attr.forceApplySystemWindowInsetTop, video.crop.trim.videocrop.R.attr.maxLines,
            video.crop.trim.videocrop.R.attr.scrimAnimationDuration,
            video.crop.trim.videocrop.R.attr.scrimVisibleHeightTrigger, video.crop.trim.videocrop.R.attr.statusBarScrim,
            video.crop.trim.videocrop.R.attr.title, video.crop.trim.videocrop.R.attr.titleCollapseMode,
            video.crop.trim.videocrop.R.attr.titleEnabled, video.crop.trim.videocrop.R.attr.titlePositionInterpolator,
            video.crop.trim.videocrop.R.attr.titleTextEllipsize, video.crop.trim.videocrop.R.attr.toolbarId};
    /**
     * Two app ids with the layout_ prefix.
     */
    final public static int[] ATTRS_COLLAPSING_TOOLBAR_PARAMS = {video.crop.trim.videocrop.R.attr.layout_collapseMode,
            video.crop.trim.videocrop.R.attr.layout_collapseParallaxMultiplier};
    /**
     * Six app ids. hideMotionSpec and showMotionSpec recur in ATTRS_CHIP and
     * ATTRS_FLOATING_ACTION_BUTTON.
     */
    final public static int[] ATTRS_EXTENDED_FAB = {video.crop.trim.videocrop.R.attr.collapsedSize,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.extendMotionSpec,
            video.crop.trim.videocrop.R.attr.hideMotionSpec, video.crop.trim.videocrop.R.attr.showMotionSpec,
            video.crop.trim.videocrop.R.attr.shrinkMotionSpec};
    /**
     * Two app ids. The first, behavior_autoHide, is also the only entry of ATTRS_FAB_AUTO_HIDE.
     */
    final public static int[] ATTRS_FAB_BEHAVIOR = {video.crop.trim.videocrop.R.attr.behavior_autoHide,
            video.crop.trim.videocrop.R.attr.behavior_autoShrink};
    /**
     * The platform enabled id leads, followed only by app ids; elevation here is the app's id.
     */
    final public static int[] ATTRS_FLOATING_ACTION_BUTTON = {android.R.attr.enabled,
            video.crop.trim.videocrop.R.attr.backgroundTint,
            video.crop.trim.videocrop.R.attr.backgroundTintMode, video.crop.trim.videocrop.R.attr.borderWidth,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.ensureMinTouchTargetSize,
            video.crop.trim.videocrop.R.attr.fabCustomSize, video.crop.trim.videocrop.R.attr.fabSize,
            video.crop.trim.videocrop.R.attr.hideMotionSpec,
            video.crop.trim.videocrop.R.attr.hoveredFocusedTranslationZ, video.crop.trim.videocrop.R.attr.maxImageSize,
            video.crop.trim.videocrop.R.attr.pressedTranslationZ, video.crop.trim.videocrop.R.attr.rippleColor,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.showMotionSpec, video.crop.trim.videocrop.R.attr.useCompatPadding};
    /**
     * One-element array, so reading through it yields only the autoHide value and never
     * behavior_autoShrink.
     */
    final public static int[] ATTRS_FAB_AUTO_HIDE = {video.crop.trim.videocrop.R.attr.behavior_autoHide};
    /**
     * Two app spacing ids.
     */
    final public static int[] ATTRS_FLOW_LAYOUT = {video.crop.trim.videocrop.R.attr.itemSpacing,
            video.crop.trim.videocrop.R.attr.lineSpacing};
    /**
     * Two platform foreground ids, then one app id at index 2.
     */
    final public static int[] ATTRS_FOREGROUND_FRAME = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            video.crop.trim.videocrop.R.attr.foregroundInsidePadding};
    /**
     * The seven app system-window inset ids; every one of them also appears inside
     * ATTRS_BOTTOM_SHEET.
     */
    final public static int[] ATTRS_INSETS_LAYOUT = {video.crop.trim.videocrop.R.attr.marginLeftSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.marginRightSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.marginTopSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingBottomSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingLeftSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingRightSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingTopSystemWindowInsets};
    /**
     * Two app ids for the linear indicator.
     */
    final public static int[] ATTRS_LINEAR_PROGRESS = {video.crop.trim.videocrop.R.attr.indeterminateAnimationType,
            video.crop.trim.videocrop.R.attr.indicatorDirectionLinear};
    /**
     * Two platform ids, inputType and popupElevation, then four app ids with the simpleItem
     * prefix.
     */
    final public static int[] ATTRS_AUTO_COMPLETE = {android.R.attr.inputType, android.R.attr.popupElevation,
            video.crop.trim.videocrop.R.attr.simpleItemLayout, video.crop.trim.videocrop.R.attr.simpleItemSelectedColor,
            video.crop.trim.videocrop.R.attr.simpleItemSelectedRippleColor,
            video.crop.trim.videocrop.R.attr.simpleItems};
    /**
     * Six platform ids come first: background, the four insets in left, right, top, bottom order,
     * then checkable. The app's button ids follow.
     */
    final public static int[] ATTRS_MATERIAL_BUTTON = {android.R.attr.background, android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            video.crop.trim.videocrop.R.attr.backgroundTint, video.crop.trim.videocrop.R.attr.backgroundTintMode,
            video.crop.trim.videocrop.R.attr.cornerRadius, video.crop.trim.videocrop.R.attr.elevation,
            video.crop.trim.videocrop.R.attr.icon, video.crop.trim.videocrop.R.attr.iconGravity,
            video.crop.trim.videocrop.R.attr.iconPadding, video.crop.trim.videocrop.R.attr.iconSize,
            video.crop.trim.videocrop.R.attr.iconTint, video.crop.trim.videocrop.R.attr.iconTintMode,
            video.crop.trim.videocrop.R.attr.rippleColor, video.crop.trim.videocrop.R.attr.shapeAppearance,
            video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay, video.crop.trim.videocrop.R.attr.strokeColor,
            video.crop.trim.videocrop.R.attr.strokeWidth, video.crop.trim.videocrop.R.attr.toggleCheckedStateOnClick};
    /**
     * Three app ids, sharing selectionRequired and singleSelection with ATTRS_CHIP_GROUP.
     */
    final public static int[] ATTRS_BUTTON_TOGGLE_GROUP = {video.crop.trim.videocrop.R.attr.checkedButton,
            video.crop.trim.videocrop.R.attr.selectionRequired, video.crop.trim.videocrop.R.attr.singleSelection};
    /**
     * The platform windowFullscreen at index 0, then nine app ids whose names start with day,
     * year, range or nested.
     */
    final public static int[] ATTRS_MATERIAL_CALENDAR = {android.R.attr.windowFullscreen,
            video.crop.trim.videocrop.R.attr.dayInvalidStyle,
            video.crop.trim.videocrop.R.attr.daySelectedStyle, video.crop.trim.videocrop.R.attr.dayStyle,
            video.crop.trim.videocrop.R.attr.dayTodayStyle, video.crop.trim.videocrop.R.attr.nestedScrollable,
            video.crop.trim.videocrop.R.attr.rangeFillColor, video.crop.trim.videocrop.R.attr.yearSelectedStyle,
            video.crop.trim.videocrop.R.attr.yearStyle, video.crop.trim.videocrop.R.attr.yearTodayStyle};
    /**
     * The same four platform inset ids as ATTRS_MATERIAL_BUTTON, in the same order, followed by
     * six app ids with the item prefix.
     */
    final public static int[] ATTRS_SHAPE_ITEM = {android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom, video.crop.trim.videocrop.R.attr.itemFillColor,
            video.crop.trim.videocrop.R.attr.itemShapeAppearance,
            video.crop.trim.videocrop.R.attr.itemShapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.itemStrokeColor, video.crop.trim.videocrop.R.attr.itemStrokeWidth,
            video.crop.trim.videocrop.R.attr.itemTextColor};
    /**
     * The platform checkable comes first. Among the app ids is state_dragged, which sits in this
     * list like any other attribute id.
     */
    final public static int[] ATTRS_CARD_FOREGROUND = {android.R.attr.checkable,
            video.crop.trim.videocrop.R.attr.cardForegroundColor,
            video.crop.trim.videocrop.R.attr.checkedIcon, video.crop.trim.videocrop.R.attr.checkedIconGravity,
            video.crop.trim.videocrop.R.attr.checkedIconMargin, video.crop.trim.videocrop.R.attr.checkedIconSize,
            video.crop.trim.videocrop.R.attr.checkedIconTint, video.crop.trim.videocrop.R.attr.rippleColor,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.state_dragged, video.crop.trim.videocrop.R.attr.strokeColor,
            video.crop.trim.videocrop.R.attr.strokeWidth};
    /**
     * The platform button id at index 0, then ten app ids.
     */
    final public static int[] ATTRS_MATERIAL_CHECKBOX = {android.R.attr.button,
            video.crop.trim.videocrop.R.attr.buttonCompat,
            video.crop.trim.videocrop.R.attr.buttonIcon, video.crop.trim.videocrop.R.attr.buttonIconTint,
            video.crop.trim.videocrop.R.attr.buttonIconTintMode, video.crop.trim.videocrop.R.attr.buttonTint,
            video.crop.trim.videocrop.R.attr.centerIfNoTextEnabled, video.crop.trim.videocrop.R.attr.checkedState,
            video.crop.trim.videocrop.R.attr.errorAccessibilityLabel, video.crop.trim.videocrop.R.attr.errorShown,
            video.crop.trim.videocrop.R.attr.useMaterialThemeColors};
    /**
     * Five app divider ids.
     */
    final public static int[] ATTRS_MATERIAL_DIVIDER = {video.crop.trim.videocrop.R.attr.dividerColor,
            video.crop.trim.videocrop.R.attr.dividerInsetEnd, video.crop.trim.videocrop.R.attr.dividerInsetStart,
            video.crop.trim.videocrop.R.attr.dividerThickness, video.crop.trim.videocrop.R.attr.lastItemDecorated};
    /**
     * Two app ids that both also appear in ATTRS_MATERIAL_CHECKBOX.
     */
    final public static int[] ATTRS_CHECK_TINT = {video.crop.trim.videocrop.R.attr.buttonTint,
            video.crop.trim.videocrop.R.attr.useMaterialThemeColors};
    /**
     * Just the shapeAppearance pair, at indexes 0 and 1; the same two ids recur at different
     * positions in many other arrays here.
     */
    final public static int[] ATTRS_SHAPE_OVERLAY = {video.crop.trim.videocrop.R.attr.shapeAppearance,
            video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay};
    /**
     * Six app ids for the thumb icon and track decoration.
     */
    final public static int[] ATTRS_MATERIAL_SWITCH = {video.crop.trim.videocrop.R.attr.thumbIcon,
            video.crop.trim.videocrop.R.attr.thumbIconTint, video.crop.trim.videocrop.R.attr.thumbIconTintMode,
            video.crop.trim.videocrop.R.attr.trackDecoration, video.crop.trim.videocrop.R.attr.trackDecorationTint,
            video.crop.trim.videocrop.R.attr.trackDecorationTintMode};
    /**
     * Holds two ids named lineHeight: the platform one at index 1 and the app's at index 2. They
     * are separate resource ids, so dropping either as a duplicate would change which attribute is
     * read.
     */
    final public static int[] ATTRS_LINE_HEIGHT_SPAN = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            video.crop.trim.videocrop.R.attr.lineHeight};
    /**
     * Same layout as ATTRS_LINE_HEIGHT_SPAN, but with textAppearance instead of letterSpacing at
     * index 0.
     */
    final public static int[] ATTRS_TEXT_APPEARANCE_LINE_HEIGHT = {android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            video.crop.trim.videocrop.R.attr.lineHeight};
    /**
     * Five app toolbar ids; navigationIconTint is the same id used in ATTRS_BOTTOM_APP_BAR.
     */
    final public static int[] ATTRS_MATERIAL_TOOLBAR = {video.crop.trim.videocrop.R.attr.logoAdjustViewBounds,
            video.crop.trim.videocrop.R.attr.logoScaleType, video.crop.trim.videocrop.R.attr.navigationIconTint,
            video.crop.trim.videocrop.R.attr.subtitleCentered, video.crop.trim.videocrop.R.attr.titleCentered};
    /**
     * Three platform ids (height, width, color), then two app ids.
     */
    final public static int[] ATTRS_DIVIDER_SPAN = {android.R.attr.height, android.R.attr.width,
            android.R.attr.color,
            video.crop.trim.videocrop.R.attr.marginHorizontal, video.crop.trim.videocrop.R.attr.shapeAppearance};
    /**
     * App ids only, with menu last.
     */
    final public static int[] ATTRS_NAVIGATION_BAR = {video.crop.trim.videocrop.R.attr.backgroundTint,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.itemActiveIndicatorStyle,
            video.crop.trim.videocrop.R.attr.itemBackground, video.crop.trim.videocrop.R.attr.itemIconSize,
            video.crop.trim.videocrop.R.attr.itemIconTint, video.crop.trim.videocrop.R.attr.itemPaddingBottom,
            video.crop.trim.videocrop.R.attr.itemPaddingTop, video.crop.trim.videocrop.R.attr.itemRippleColor,
            video.crop.trim.videocrop.R.attr.itemTextAppearanceActive,
            video.crop.trim.videocrop.R.attr.itemTextAppearanceInactive, video.crop.trim.videocrop.R.attr.itemTextColor,
            video.crop.trim.videocrop.R.attr.labelVisibilityMode, video.crop.trim.videocrop.R.attr.menu};
    /**
     * Five app ids, two of them system-window padding ids.
     */
    final public static int[] ATTRS_NAVIGATION_HEADER = {video.crop.trim.videocrop.R.attr.headerLayout,
            video.crop.trim.videocrop.R.attr.itemMinHeight, video.crop.trim.videocrop.R.attr.menuGravity,
            video.crop.trim.videocrop.R.attr.paddingBottomSystemWindowInsets,
            video.crop.trim.videocrop.R.attr.paddingTopSystemWindowInsets};
    /**
     * Four platform ids (layout_gravity, background, fitsSystemWindows, maxWidth), then the app's
     * item, subheader, divider and inset-scrim ids.
     */
    final public static int[] ATTRS_NAVIGATION_VIEW = {android.R.attr.layout_gravity, android.R.attr.background,
            android.R.attr.fitsSystemWindows, android.R.attr.maxWidth,
            video.crop.trim.videocrop.R.attr.bottomInsetScrimEnabled, video.crop.trim.videocrop.R.attr.dividerInsetEnd,
            video.crop.trim.videocrop.R.attr.dividerInsetStart, video.crop.trim.videocrop.R.attr.drawerLayoutCornerSize,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.headerLayout,
            video.crop.trim.videocrop.R.attr.itemBackground, video.crop.trim.videocrop.R.attr.itemHorizontalPadding,
            video.crop.trim.videocrop.R.attr.itemIconPadding, video.crop.trim.videocrop.R.attr.itemIconSize,
            video.crop.trim.videocrop.R.attr.itemIconTint, video.crop.trim.videocrop.R.attr.itemMaxLines,
            video.crop.trim.videocrop.R.attr.itemRippleColor, video.crop.trim.videocrop.R.attr.itemShapeAppearance,
            video.crop.trim.videocrop.R.attr.itemShapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.itemShapeFillColor, video.crop.trim.videocrop.R.attr.itemShapeInsetBottom,
            video.crop.trim.videocrop.R.attr.itemShapeInsetEnd, video.crop.trim.videocrop.R.attr.itemShapeInsetStart,
            video.crop.trim.videocrop.R.attr.itemShapeInsetTop, video.crop.trim.videocrop.R.attr.itemTextAppearance,
            video.crop.trim.videocrop.R.attr.itemTextColor, video.crop.trim.videocrop.R.attr.itemVerticalPadding,
            video.crop.trim.videocrop.R.attr.menu, video.crop.trim.videocrop.R.attr.shapeAppearance,
            video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay, video.crop.trim.videocrop.R.attr.subheaderColor,
            video.crop.trim.videocrop.R.attr.subheaderInsetEnd, video.crop.trim.videocrop.R.attr.subheaderInsetStart,
            video.crop.trim.videocrop.R.attr.subheaderTextAppearance,
            video.crop.trim.videocrop.R.attr.topInsetScrimEnabled};
    /**
     * Single app id.
     */
    final public static int[] ATTRS_PROGRESS_RING = {video.crop.trim.videocrop.R.attr.materialCircleRadius};
    /**
     * Two app ids.
     */
    final public static int[] ATTRS_RANGE_SLIDER = {video.crop.trim.videocrop.R.attr.minSeparation,
            video.crop.trim.videocrop.R.attr.values};
    /**
     * Single app id.
     */
    final public static int[] ATTRS_SCRIM_INSET = {video.crop.trim.videocrop.R.attr.insetForeground};
    /**
     * Single app id.
     */
    final public static int[] ATTRS_SCROLLING_BEHAVIOR = {video.crop.trim.videocrop.R.attr.behavior_overlapTop};
    /**
     * The app's corner ids. Family comes first, then size, each as a general id followed by four
     * per-corner ids in bottom-left, bottom-right, top-left, top-right order.
     */
    final public static int[] ATTRS_SHAPE_APPEARANCE = {video.crop.trim.videocrop.R.attr.cornerFamily,
            video.crop.trim.videocrop.R.attr.cornerFamilyBottomLeft,
            video.crop.trim.videocrop.R.attr.cornerFamilyBottomRight,
            video.crop.trim.videocrop.R.attr.cornerFamilyTopLeft, video.crop.trim.videocrop.R.attr.cornerFamilyTopRight,
            video.crop.trim.videocrop.R.attr.cornerSize, video.crop.trim.videocrop.R.attr.cornerSizeBottomLeft,
            video.crop.trim.videocrop.R.attr.cornerSizeBottomRight, video.crop.trim.videocrop.R.attr.cornerSizeTopLeft,
            video.crop.trim.videocrop.R.attr.cornerSizeTopRight};
    /**
     * App content-padding ids in both absolute (Left, Right) and relative (Start, End) forms, plus
     * the shape and stroke ids.
     */
    final public static int[] ATTRS_SHAPEABLE_VIEW = {video.crop.trim.videocrop.R.attr.contentPadding,
            video.crop.trim.videocrop.R.attr.contentPaddingBottom, video.crop.trim.videocrop.R.attr.contentPaddingEnd,
            video.crop.trim.videocrop.R.attr.contentPaddingLeft, video.crop.trim.videocrop.R.attr.contentPaddingRight,
            video.crop.trim.videocrop.R.attr.contentPaddingStart, video.crop.trim.videocrop.R.attr.contentPaddingTop,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.strokeColor, video.crop.trim.videocrop.R.attr.strokeWidth};
    /**
     * Five platform ids (enabled, value, stepSize, valueFrom, valueTo) ahead of the app's halo,
     * label, thumb, tick and track ids.
     */
    final public static int[] ATTRS_SLIDER = {android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize,
            android.R.attr.valueFrom, android.R.attr.valueTo, video.crop.trim.videocrop.R.attr.haloColor,
            video.crop.trim.videocrop.R.attr.haloRadius, video.crop.trim.videocrop.R.attr.labelBehavior,
            video.crop.trim.videocrop.R.attr.labelStyle, video.crop.trim.videocrop.R.attr.thumbColor,
            video.crop.trim.videocrop.R.attr.thumbElevation, video.crop.trim.videocrop.R.attr.thumbRadius,
            video.crop.trim.videocrop.R.attr.thumbStrokeColor, video.crop.trim.videocrop.R.attr.thumbStrokeWidth,
            video.crop.trim.videocrop.R.attr.tickColor, video.crop.trim.videocrop.R.attr.tickColorActive,
            video.crop.trim.videocrop.R.attr.tickColorInactive, video.crop.trim.videocrop.R.attr.tickVisible,
            video.crop.trim.videocrop.R.attr.trackColor, video.crop.trim.videocrop.R.attr.trackColorActive,
            video.crop.trim.videocrop.R.attr.trackColorInactive, video.crop.trim.videocrop.R.attr.trackHeight};
    /**
     * The platform maxWidth, then nine app ids.
     */
    final public static int[] ATTRS_SNACKBAR = {android.R.attr.maxWidth,
            video.crop.trim.videocrop.R.attr.actionTextColorAlpha,
            video.crop.trim.videocrop.R.attr.animationMode,
            video.crop.trim.videocrop.R.attr.backgroundOverlayColorAlpha,
            video.crop.trim.videocrop.R.attr.backgroundTint, video.crop.trim.videocrop.R.attr.backgroundTintMode,
            video.crop.trim.videocrop.R.attr.elevation, video.crop.trim.videocrop.R.attr.maxActionInlineWidth,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay};
    /**
     * Single app id, the same id that ends ATTRS_CHECK_TINT.
     */
    final public static int[] ATTRS_THEME_COLORS = {video.crop.trim.videocrop.R.attr.useMaterialThemeColors};
    /**
     * Only platform ids: icon, layout and text.
     */
    final public static int[] ATTRS_TAB_ITEM = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
    /**
     * App ids only, each starting with tab.
     */
    final public static int[] ATTRS_TAB_LAYOUT = {video.crop.trim.videocrop.R.attr.tabBackground,
            video.crop.trim.videocrop.R.attr.tabContentStart, video.crop.trim.videocrop.R.attr.tabGravity,
            video.crop.trim.videocrop.R.attr.tabIconTint, video.crop.trim.videocrop.R.attr.tabIconTintMode,
            video.crop.trim.videocrop.R.attr.tabIndicator,
            video.crop.trim.videocrop.R.attr.tabIndicatorAnimationDuration,
            video.crop.trim.videocrop.R.attr.tabIndicatorAnimationMode,
            video.crop.trim.videocrop.R.attr.tabIndicatorColor, video.crop.trim.videocrop.R.attr.tabIndicatorFullWidth,
            video.crop.trim.videocrop.R.attr.tabIndicatorGravity, video.crop.trim.videocrop.R.attr.tabIndicatorHeight,
            video.crop.trim.videocrop.R.attr.tabInlineLabel, video.crop.trim.videocrop.R.attr.tabMaxWidth,
            video.crop.trim.videocrop.R.attr.tabMinWidth, video.crop.trim.videocrop.R.attr.tabMode,
            video.crop.trim.videocrop.R.attr.tabPadding, video.crop.trim.videocrop.R.attr.tabPaddingBottom,
            video.crop.trim.videocrop.R.attr.tabPaddingEnd, video.crop.trim.videocrop.R.attr.tabPaddingStart,
            video.crop.trim.videocrop.R.attr.tabPaddingTop, video.crop.trim.videocrop.R.attr.tabRippleColor,
            video.crop.trim.videocrop.R.attr.tabSelectedTextColor, video.crop.trim.videocrop.R.attr.tabTextAppearance,
            video.crop.trim.videocrop.R.attr.tabTextColor, video.crop.trim.videocrop.R.attr.tabUnboundedRipple};
    /**
     * Twelve platform text ids, then four app ids. fontFamily is listed twice, once as the
     * platform id and once as the app's, and the two are separate entries.
     */
    final public static int[] ATTRS_TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, video.crop.trim.videocrop.R.attr.fontFamily,
            video.crop.trim.videocrop.R.attr.fontVariationSettings, video.crop.trim.videocrop.R.attr.textAllCaps,
            video.crop.trim.videocrop.R.attr.textLocale};
    /**
     * Single app id.
     */
    final public static int[] ATTRS_TEXT_INPUT_FOCUS = {
            video.crop.trim.videocrop.R.attr.textInputLayoutFocusedRectEnabled};
    /**
     * Seven platform ids (enabled through minEms) precede the app's box, counter, icon, error,
     * helper, hint, placeholder, prefix and suffix ids.
     */
    final public static int[] ATTRS_TEXT_INPUT_LAYOUT = {android.R.attr.enabled, android.R.attr.textColorHint,
            android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms,
            video.crop.trim.videocrop.R.attr.boxBackgroundColor, video.crop.trim.videocrop.R.attr.boxBackgroundMode,
            video.crop.trim.videocrop.R.attr.boxCollapsedPaddingTop,
            video.crop.trim.videocrop.R.attr.boxCornerRadiusBottomEnd,
            video.crop.trim.videocrop.R.attr.boxCornerRadiusBottomStart,
            video.crop.trim.videocrop.R.attr.boxCornerRadiusTopEnd,
            video.crop.trim.videocrop.R.attr.boxCornerRadiusTopStart, video.crop.trim.videocrop.R.attr.boxStrokeColor,
            video.crop.trim.videocrop.R.attr.boxStrokeErrorColor, video.crop.trim.videocrop.R.attr.boxStrokeWidth,
            video.crop.trim.videocrop.R.attr.boxStrokeWidthFocused, video.crop.trim.videocrop.R.attr.counterEnabled,
            video.crop.trim.videocrop.R.attr.counterMaxLength,
            video.crop.trim.videocrop.R.attr.counterOverflowTextAppearance,
            video.crop.trim.videocrop.R.attr.counterOverflowTextColor,
            video.crop.trim.videocrop.R.attr.counterTextAppearance, video.crop.trim.videocrop.R.attr.counterTextColor,
            video.crop.trim.videocrop.R.attr.endIconCheckable,
            video.crop.trim.videocrop.R.attr.endIconContentDescription,
            video.crop.trim.videocrop.R.attr.endIconDrawable, video.crop.trim.videocrop.R.attr.endIconMode,
            video.crop.trim.videocrop.R.attr.endIconTint, video.crop.trim.videocrop.R.attr.endIconTintMode,
            video.crop.trim.videocrop.R.attr.errorContentDescription, video.crop.trim.videocrop.R.attr.errorEnabled,
            video.crop.trim.videocrop.R.attr.errorIconDrawable, video.crop.trim.videocrop.R.attr.errorIconTint,
            video.crop.trim.videocrop.R.attr.errorIconTintMode, video.crop.trim.videocrop.R.attr.errorTextAppearance,
            video.crop.trim.videocrop.R.attr.errorTextColor, video.crop.trim.videocrop.R.attr.expandedHintEnabled,
            video.crop.trim.videocrop.R.attr.helperText, video.crop.trim.videocrop.R.attr.helperTextEnabled,
            video.crop.trim.videocrop.R.attr.helperTextTextAppearance,
            video.crop.trim.videocrop.R.attr.helperTextTextColor, video.crop.trim.videocrop.R.attr.hintAnimationEnabled,
            video.crop.trim.videocrop.R.attr.hintEnabled, video.crop.trim.videocrop.R.attr.hintTextAppearance,
            video.crop.trim.videocrop.R.attr.hintTextColor,
            video.crop.trim.videocrop.R.attr.passwordToggleContentDescription,
            video.crop.trim.videocrop.R.attr.passwordToggleDrawable,
            video.crop.trim.videocrop.R.attr.passwordToggleEnabled, video.crop.trim.videocrop.R.attr.passwordToggleTint,
            video.crop.trim.videocrop.R.attr.passwordToggleTintMode, video.crop.trim.videocrop.R.attr.placeholderText,
            video.crop.trim.videocrop.R.attr.placeholderTextAppearance,
            video.crop.trim.videocrop.R.attr.placeholderTextColor, video.crop.trim.videocrop.R.attr.prefixText,
            video.crop.trim.videocrop.R.attr.prefixTextAppearance, video.crop.trim.videocrop.R.attr.prefixTextColor,
            video.crop.trim.videocrop.R.attr.shapeAppearance, video.crop.trim.videocrop.R.attr.shapeAppearanceOverlay,
            video.crop.trim.videocrop.R.attr.startIconCheckable,
            video.crop.trim.videocrop.R.attr.startIconContentDescription,
            video.crop.trim.videocrop.R.attr.startIconDrawable, video.crop.trim.videocrop.R.attr.startIconTint,
            video.crop.trim.videocrop.R.attr.startIconTintMode, video.crop.trim.videocrop.R.attr.suffixText,
            video.crop.trim.videocrop.R.attr.suffixTextAppearance, video.crop.trim.videocrop.R.attr.suffixTextColor};
    /**
     * The platform textAppearance, then two app ids.
     */
    final public static int[] ATTRS_TEXT_APPEARANCE_MATERIAL = {android.R.attr.textAppearance,
            video.crop.trim.videocrop.R.attr.enforceMaterialTheme,
            video.crop.trim.videocrop.R.attr.enforceTextAppearance};
    /**
     * Seven platform ids, including padding and layout_margin, then the app's backgroundTint at
     * index 7.
     */
    final public static int[] ATTRS_TEXT_VIEW = {android.R.attr.textAppearance, android.R.attr.textColor,
            android.R.attr.padding,
            android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text,
            video.crop.trim.videocrop.R.attr.backgroundTint};
    /**
     * Shared zero-length int array, reusable anywhere an empty result is needed without
     * allocating.
     */
    final public static int[] EMPTY_INT_ARRAY = new int[0];
    /**
     * Shared zero-length Object array, for the same use as EMPTY_INT_ARRAY.
     */
    final public static Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    // Calls the view's "set<name>" setter via reflection with the interpolated values
    public static void applyCustomValue(ConstraintAttribute property, View view, float[] values) {
        // getClass gives the runtime class, so getMethod below finds public setters declared on a
        // View subclass or inherited from View. Non-public setters are not found and end in
        // NoSuchMethodException.
        Class viewClass = view.getClass();
        // The name is appended as it stands, so its spelling and case must match the setter
        // exactly. A name "Alpha" gives "setAlpha"; "alpha" gives "setalpha" and misses.
        String methodName = new StringBuilder("set").append(property.getName()).toString();
        try {
            // values must hold at least one element for the single-value cases and at least four
            // for the two color cases; a shorter array throws ArrayIndexOutOfBoundsException,
            // which none of the catch clauses below handle. REFERENCE_TYPE reaches default and
            // changes nothing.
            switch (property.getType()) {
                case INT_TYPE:
                    // The float is cast toward zero before boxing, so 2.9 becomes 2 and -2.9
                    // becomes -2. Integer.TYPE matches only a setter taking a primitive int, not
                    // one taking Integer.
                    viewClass.getMethod(methodName, Integer.TYPE).invoke(view, Integer.valueOf((int) values[0]));
                    return;
                case FLOAT_TYPE:
                    // values[0] is passed unchanged; the setter must take a primitive float.
                    viewClass.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(values[0]));
                    return;
                case COLOR_TYPE: {
                    // values[0] to values[2] are read as linear red, green and blue, and values[3]
                    // as alpha. Only the three color channels get the gamma step; alpha is scaled
                    // by 255 directly.
                    Method colorSetter = viewClass.getMethod(methodName, Integer.TYPE);
                    // Linear components are converted back with gamma 1/2.2 and packed as ARGB
                    int red = clampToByte((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampToByte((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampToByte((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    // Example: values {0.5, 0, 1, 1} gives red 0.5 to the power 1/2.2, about
                    // 0.7297, times 255, about 186.1, truncated to 186; green 0; blue 255; alpha
                    // 255. The packed value is 0xFFBA00FF. A negative component makes pow return
                    // NaN, the int cast turns NaN into 0, and that channel comes out 0.
                    colorSetter.invoke(view, Integer.valueOf(
                            red << 16 | clampToByte((int) (values[3] * 255.0F)) << 24 | green << 8 | blue));
                    break;
                }
                case COLOR_DRAWABLE_TYPE: {
                    // Uses the same conversion as the COLOR_TYPE case, but wraps the result in a
                    // ColorDrawable. getMethod matches the declared parameter type, so the setter
                    // must take Drawable itself, not ColorDrawable.
                    Method drawableSetter = viewClass.getMethod(methodName, Drawable.class);
                    int red = clampToByte((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampToByte((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampToByte((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    int color = red << 16 | clampToByte((int) (values[3] * 255.0F)) << 24 | green << 8 | blue;
                    // A new drawable is created on each call, so the view receives a fresh object
                    // for every interpolated step.
                    ColorDrawable drawable = new ColorDrawable();
                    drawable.setColor(color);
                    drawableSetter.invoke(view, drawable);
                    break;
                }
                case STRING_TYPE:
                    // This RuntimeException is none of the caught types below, so it leaves the
                    // method and reaches the caller with the view unchanged.
                    throw new RuntimeException("unable to interpolate strings " + property.getName());
                case BOOLEAN_TYPE:
                    // Only values strictly above 0.5 give true: 0.5 itself gives false, and 0.51
                    // gives true.
                    viewClass.getMethod(methodName, Boolean.TYPE).invoke(view, Boolean.valueOf(values[0] > 0.5F));
                    return;
                case DIMENSION_TYPE:
                    // This case calls the setter exactly as FLOAT_TYPE does, with a single float taken
                    // from values[0].
                    viewClass.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(values[0]));
                    return;
                default:
                    return;
            }
        } catch (NoSuchMethodException e) {
            // A missing setter is logged under the tag CustomSupport with the method name and the
            // text from ViewDescriber.describe. The stack trace is then printed and the method
            // returns normally, so the caller carries on.
            Log.e("CustomSupport",
                    new StringBuilder("no method ").append(methodName).append(" on View \"")
                            .append(ViewDescriber.describe(view)).append("\"").toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Same handling as a missing method, with a different message; the view is left as it
            // was.
            Log.e("CustomSupport",
                    new StringBuilder("cannot access method ").append(methodName).append(" on View \"")
                            .append(ViewDescriber.describe(view)).append("\"").toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the setter arrives wrapped here. It is only printed, with
            // no Log.e line.
            e.printStackTrace();
        }
    }

    /**
     * Probes the FLAC library class by name through its isAvailable method, then returns the
     * extractor's public constructor that takes one int. A null result means the probe did not
     * report true, so callers must check for null before calling newInstance.
     */
    @Override
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The null receiver means isAvailable must be static. Boolean.TRUE.equals is false for a
        // false or null result, so both fall through to return null without an unboxing error. If
        // the library class is absent, Class.forName throws ClassNotFoundException, which this
        // method declares rather than handles.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null))) {
            // asSubclass throws ClassCastException when the loaded class is not a
            // ContainerExtractor, so the returned constructor always builds that type.
            // getConstructor(Integer.TYPE) requires a public constructor whose only parameter is a
            // primitive int.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class)
                    .getConstructor(Integer.TYPE);
        }
        // Reached when the probe gives false or null; the extractor class is never loaded on this
        // path.
        return null;
    }

    /**
     * Casts the target to Releasable and calls its release. A target of any other type throws
     * ClassCastException and a null target throws NullPointerException, so callers must pass only
     * Releasable objects.
     */
    @Override
    public void release(Object target) {
        ((Releasable) target).release();
    }

    // Returns the index of key, or ~insertionPoint when it is absent
    public static int binarySearchInts(int size, int key, int[] array) {
        // Searches only array[0..size-1], which must be sorted ascending; entries from size onward
        // are ignored, so size may be smaller than array.length. Size 0 gives high -1, skips the
        // loop and returns ~0, which is -1.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift treats the sum as unsigned, so even when low + high overflows int
            // the midpoint stays correct and non-negative.
            int mid = (low + high) >>> 1;
            int value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Example: array {10, 20, 30}, size 3, key 25. mid 1 holds 20, so low becomes 2; mid 2
        // holds 30, so high becomes 1 and the loop ends. The result is ~2, which is -3, and a
        // caller gets the insertion point back as ~(-3) = 2. Any negative result means not found.
        return ~low;
    }

    // Returns the index of key, or ~insertionPoint when it is absent
    public static int binarySearchLongs(long[] array, int size, long key) {
        // Same algorithm and precondition as binarySearchInts, over long values. The parameters
        // come in a different order (array, size, key), so a call copied from the int version must
        // be rearranged.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Example: array {5, 9}, size 2, key 1. mid 0 holds 5, so high becomes -1 and the result
        // is ~0 = -1, meaning insert at index 0. Key 12 moves low past both entries to 2 and gives
        // -3.
        return ~low;
    }

    // Branch-free clamp of value to the range [0, 255]
    public static int clampToByte(int value) {
        // value >> 31 is -1 for a negative value and 0 otherwise, so the mask turns negatives into
        // 0 and leaves the rest unchanged. Subtracting 255 gives excess, which is negative exactly
        // when the masked value is below 255. The masked value is never negative, so this
        // subtraction cannot overflow.
        int excess = (value & ~(value >> 31)) - 255;
        // excess >> 31 builds a second mask: a negative excess is kept and adding 255 restores the
        // original value, while a non-negative excess is zeroed and the result is 255. Examples:
        // 100 gives excess -155 and result 100; 300 gives excess 45 and result 255; -5 masks to 0,
        // giving excess -255 and result 0.
        return (excess & excess >> 31) + 255;
    }
}
