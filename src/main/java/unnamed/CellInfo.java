/*
 * Holds what one cell shows: a text view, an optional image, its text, an integer type, a dim flag
 * and an unlock click listener. The two constructors set these, and each setter returns this so
 * calls can be chained. The dim flag decides which icon appears: isShowCopy needs it false and
 * isShowUnlock needs it true. Both also need StringUtils.isEmptyOrDash to return false for the
 * text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;

import java.io.Serializable;

public class CellInfo implements Serializable {
	/*类型*/
	int type;
	/*当前类传递*/
	TextView textView;
	ImageView img;

	boolean isDim;//模糊
	/*复制*/
	String text;
	/**
	 * When true, getText turns empty or null text into "--"; when false, into the empty string.
	 */
	boolean isShowNoText = true;
	int imgCopyId;
	int imgUnlockId;
	int m = 5;
	/*图标颜色*/
	int theme_color = R.color.my_theme_color;
	/*是否显示复制/解锁图标*/
	private boolean isHasCopy = true;
	/**
	 * No member assigns these two flags after they are set here, so both stay true.
	 */
	private boolean isHasUnlock = true;

	View.OnClickListener unlockCall;

	/**
	 * This constructor leaves img null, so getImg returns null for cells built with it.
	 */
	public CellInfo(TextView textView, String text, int type, boolean isDim, View.OnClickListener unlockCall) {
		this.textView = textView;
		this.text = text;
		this.type = type;
		this.isDim = isDim;
		this.unlockCall = unlockCall;
	}

	public CellInfo(TextView textView, ImageView img, String text, int type, boolean isDim, View.OnClickListener unlockCall) {
		this.textView = textView;
		this.img = img;
		this.text = text;
		this.type = type;
		this.isDim = isDim;
		this.unlockCall = unlockCall;
	}

	public ImageView getImg() {
		return img;
	}

	public int getImgCopyId() {
		return imgCopyId;
	}

	public int getImgUnlockId() {
		return imgUnlockId;
	}

	public int getM() {
		return m;
	}

	public TextView getTextView() {
		return textView;
	}

	public int getTheme_color() {
		return theme_color;
	}

	public int getType() {
		return type;
	}

	public View.OnClickListener getUnlockCall() {
		return unlockCall;
	}

	public boolean isDim() {
		return isDim;
	}

	/**
	 * For example, with isDim false and text "abc" the copy icon shows and the unlock icon does
	 * not; with isDim true it is the other way round.
	 */
	public boolean isShowCopy() {
		return !isDim && isHasCopy && !StringUtils.isEmptyOrDash(text);
	}

	public boolean isShowUnlock() {
		return isDim && isHasUnlock && !StringUtils.isEmptyOrDash(text);
	}

	/**
	 * Only type 3 counts as a URL here.
	 */
	public boolean isUrl() {
		return type == 3;
	}

	public CellInfo setDim(boolean dim) {
		isDim = dim;
		return this;
	}

	public CellInfo setImgCopyId(int imgCopyId) {
		this.imgCopyId = imgCopyId;
		return this;
	}

	public CellInfo setImgUnlockId(int imgUnlockId) {
		this.imgUnlockId = imgUnlockId;
		return this;
	}

	public CellInfo setM(int m) {
		this.m = m;
		return this;
	}

	public CellInfo setText(String text) {
		this.text = text;
		return this;
	}

	public CellInfo setTextView(TextView textView) {
		this.textView = textView;
		return this;
	}

	public CellInfo setTheme_color(int theme_color) {
		this.theme_color = theme_color;
		return this;
	}

	public CellInfo setType(int type) {
		this.type = type;
		return this;
	}

	public CellInfo setUnlockCall(View.OnClickListener unlockCall) {
		this.unlockCall = unlockCall;
		return this;
	}

	/**
	 * The placeholder is written back into the field, so every later read and both icon checks see
	 * "--" rather than the empty value.
	 */
	public String getText() {
		if (TextUtils.isEmpty(text)) {
			text = isShowNoText ? "--" : "";
		}
		return text;
	}
}
