// Stand-in for the MoPub SDK's (com.mopub, not on the class path) map of a native ad layout's view ids.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class ViewBinder {

	final int layoutId;
	final int mainImageId;
	final int iconImageId;
	final int titleId;
	final int textId;
	final int callToActionId;
	final int privacyInformationIconImageId;
	final Map<String, Integer> extras;

	private ViewBinder(Builder builder) {
		this.layoutId = builder.layoutId;
		this.mainImageId = builder.mainImageId;
		this.iconImageId = builder.iconImageId;
		this.titleId = builder.titleId;
		this.textId = builder.textId;
		this.callToActionId = builder.callToActionId;
		this.privacyInformationIconImageId = builder.privacyInformationIconImageId;
		this.extras = builder.extras;
	}

	public static class Builder {

		private final int layoutId;
		private int mainImageId;
		private int iconImageId;
		private int titleId;
		private int textId;
		private int callToActionId;
		private int privacyInformationIconImageId;
		private final Map<String, Integer> extras = new HashMap<>();

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder mainImageId(int mainImageId) {
			this.mainImageId = mainImageId;
			return this;
		}

		public Builder iconImageId(int iconImageId) {
			this.iconImageId = iconImageId;
			return this;
		}

		public Builder titleId(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public Builder textId(int textId) {
			this.textId = textId;
			return this;
		}

		public Builder callToActionId(int callToActionId) {
			this.callToActionId = callToActionId;
			return this;
		}

		public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
			this.privacyInformationIconImageId = privacyInformationIconImageId;
			return this;
		}

		public Builder addExtra(String key, int resId) {
			extras.put(key, resId);
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder(this);
		}
	}
}
