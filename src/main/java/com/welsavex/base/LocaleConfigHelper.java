package com.welsavex.base;

import android.content.res.Configuration;
import android.os.LocaleList;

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

	public static void apply(Configuration configuration, jo localeListCompat)
	{
		// Passes through language tags, so only what a tag can express survives.
		configuration
				.setLocales(LocaleList.forLanguageTags(localeListCompat.a.a.toLanguageTags()));
	}

	public static jo fromConfiguration(Configuration configuration)
	{
		return jo.a(configuration.getLocales().toLanguageTags());
	}

	public static void setDefault(jo localeList)
	{
		// Changes the process-wide default list, not just this configuration.
		LocaleList.setDefault(LocaleList.forLanguageTags(localeList.a.a.toLanguageTags()));
	}



}
