/*
 * Gives its title text an embossed look by wrapping the text held at construction, such as text
 * set in XML, in a span carrying an EmbossMaskFilter.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TETitleView extends TextView {

	public TETitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyEmboss();
	}

	public TETitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyEmboss();
	}

	private void applyEmboss() {
		float direction[] = { 2.0F, 2.0F, 2.0F };
		// Light comes from direction (2, 2, 2) with ambient level 0.5, specular 3 and blur radius
		// 3. Text set later through setText gets no span, since this runs only in the
		// constructors.
		EmbossMaskFilter maskFilter = new EmbossMaskFilter(direction, 0.5F, 3F, 3F);
		MaskFilterSpan embossSpan = new MaskFilterSpan(maskFilter);
		SpannableString embossText = new SpannableString(getText());
		// Text inserted at either end is not embossed.
		embossText.setSpan(embossSpan, 0, embossText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(embossText);
	}
}
