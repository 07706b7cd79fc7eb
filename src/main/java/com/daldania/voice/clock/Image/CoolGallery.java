/*
 * Gallery that tilts each child around its vertical axis in proportion to the child's horizontal
 * distance from the gallery centre. Every constructor enables static transformations so that
 * getChildStaticTransformation is called for each child. onSizeChanged records the content centre
 * that offsets are measured against. transformChild builds each child's 3D matrix with one shared
 * Camera.
 */
package com.daldania.voice.clock.Image;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoolGallery extends Gallery {
	private Camera camera = new Camera();
	private int maxAngle = 60;
	private int baseTranslateZ = -120;
	private int centerX;

	public CoolGallery(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public CoolGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public CoolGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	private void transformChild(ImageView child, Transformation transform, int rotateY) {
		camera.save();
		final Matrix matrix = transform.getMatrix();
		final int height = child.getLayoutParams().height;
		final int width = child.getLayoutParams().width;
		final int rotAngle = Math.abs(rotateY);
		// Every child is first shifted 100 along z, and children tilted under 60 degrees get a
		// further -120 plus 1.5 per degree. The net shift is therefore -20 at 0 degrees, 34 at 36
		// degrees and 100 at the 60-degree cap.
		camera.translate(0.0f, 0.0f, 100.0f);
		if (rotAngle < maxAngle) {
			final float zoomAmount = (float) (baseTranslateZ + (rotAngle * 1.5));
			camera.translate(0.0f, 0.0f, zoomAmount);
		}
		camera.rotateY(rotateY);
		camera.getMatrix(matrix);
		// Pre- and post-translating by half the layout-param size makes the rotation pivot on the
		// child's centre instead of its top-left corner.
		matrix.preTranslate(-(width / 2), -(height / 2));
		matrix.postTranslate((width / 2), (height / 2));
		// Restoring pairs with the save above, so the shared Camera starts clean for the next
		// child.
		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int childCenterX = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		if (childCenterX == centerX) {
			transformChild((ImageView) child, t, 0);
		} else {
			// Example: with centerX 240 and a 200-wide child centred at 120, the angle is
			// (120/200)*60 = 36 degrees. Offsets beyond one child width are capped at plus or
			// minus 60.
			int rotateAngle = (int) ((float) (centerX - childCenterX) / childWidth * maxAngle);
			if (Math.abs(rotateAngle) > maxAngle) {
				rotateAngle = (rotateAngle < 0 ? -maxAngle : maxAngle);
			}
			transformChild((ImageView) child, t, rotateAngle);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();

		super.onSizeChanged(w, h, oldw, oldh);

	}
}
