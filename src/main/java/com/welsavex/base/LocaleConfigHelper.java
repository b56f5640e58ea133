package com.welsavex.base;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleConfigHelper
{
	/**
	 * Copy the locales of newConfig into dest when they differ from those of base
	 *
	 * @param base      configuration the locales are compared with
	 * @param newConfig configuration where locales are read
	 * @param dest      destination configration where locales are written
	 */
	public static void copyLocales(Configuration base, Configuration newConfig, Configuration dest)
	{
		LocaleList baseList = base.getLocales();
		LocaleList newList = newConfig.getLocales();
		// Equal lists leave dest untouched.
		if (!baseList.equals(newList))
		{
			dest.setLocales(newList);
			// The single locale field is set too, so it agrees with the list just set.
			dest.locale = newConfig.locale;
		}

	}

	public static void apply(Configuration configuration, LocaleListCompat localeListCompat)
	{
		// Passes through language tags, so only what a tag can express survives.
		configuration
				.setLocales(LocaleList.forLanguageTags(localeListCompat.toLanguageTags()));
	}

	public static LocaleListCompat fromConfiguration(Configuration configuration)
	{
		return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
	}

	public static void setDefault(LocaleListCompat localeList)
	{
		// Changes the process-wide default list, not just this configuration.
		LocaleList.setDefault(LocaleList.forLanguageTags(localeList.toLanguageTags()));
	}



}
