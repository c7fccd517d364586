/*
 * Pulls music fields out of page HTML with regular expressions. parsePlayItems splits a page into
 * play-item blocks. Each other method returns the first match of one field, or "" when nothing
 * matches or matching throws, and expects its text already on one line.
 */
package cn.hi321.musicdownloader.Utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicHtmlParser {

	public static List parsePlayItems(String page) {
		Pattern pattern;
		Matcher matcher;
		String regex;
		List list = new ArrayList();
		String temp;

		// '.' matches no CR or LF, so the page is flattened first.
		temp = page.replaceAll("\r", "");
		temp = temp.replaceAll("\n", "");
		page = temp;

		// Tempered tokens such as ((?!X).)* take characters only where X does not start, so a
		// match cannot run past the marker X.
		regex = "<div class=\"play-item"
				+ "((?!<span class=\"playicn).)*"
				+ "((?!</span>[^<]*</div>).)*" + "</span>[^<]*</div>";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(page);

		while (matcher.find()) {
			list.add(matcher.group());
		}

		return list;
	}

	public static String parseArtist(String page) {
		String regex;
		Pattern pattern;
		Matcher matcher;
		String name = "";

		try {
			regex = "<span class=\"ptxt-artist((?!<a).)+[^>]+>(((?!</a>).)*)";

			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			// Group 2 is the anchor text after the artist span, up to </a>.
			if (matcher.find() && matcher.groupCount() >= 2) {
				name = matcher.group(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return name;
	}

	public static String parseTrackName(String page) {
		String regex;
		Pattern pattern;
		Matcher matcher;
		String name = "";

		try {
			// Group 2 is the text inside the <b> after the track span, up to </b>.
			regex = "<span class=\"ptxt-track((?!<b).)+[^<]*<b>(((?!</b>).)*)";

			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			if (matcher.find() && matcher.groupCount() >= 2) {
				name = matcher.group(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return name;
	}

	public static String parseAlbum(String page) {
		String regex;
		Pattern pattern;
		Matcher matcher;
		String album = "";

		try {
			regex = "<span class=\"ptxt-album((?!<b).)+[^<]*<b>(((?!</b>).)*)";

			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			if (matcher.find() && matcher.groupCount() >= 2) {
				album = matcher.group(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return album;
	}

	public static String parseLink(String page) {
		String regex;
		Pattern pattern;
		Matcher matcher;
		String link = "";

		try {
			// Group 2 is the href value after the playicn span, up to the closing quote.
			regex = "<span class=\"playicn((?!href=).)*href=\"([^\"]+)";

			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			if (matcher.find() && matcher.groupCount() >= 2) {
				link = matcher.group(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return link;
	}

	public static String parseDuration(String page) {
		String regex;
		Pattern pattern;
		Matcher matcher;
		String duration = "";

		try {
			// Skips to the first </a> after the playtxt span, then captures what is inside the
			// next parentheses.
			regex = "<span class=\"playtxt((?!</a>).)+</a>[^(]*\\(([^)]+)";

			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			if (matcher.find() && matcher.groupCount() >= 2) {
				duration = matcher.group(2);
				// For example, "3:45" becomes "3 : 45", the same style ProgressHandler prints.
				duration = duration.replace(":", " : ");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return duration;
	}

	public static String parseTrackUrl(String page) {

		String regex;
		Pattern pattern;
		Matcher matcher;
		String trackUrl = "";

		try {
			// Group 1 is the href of the first anchor after the track span, cut before the first
			// quote followed by >.
			regex = "<span class=\"ptxt-track[^<]+"
					+ "<a href=\"(((?!\">).)*)";
			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(page);

			if (matcher.find() && matcher.groupCount() >= 1) {
				trackUrl = matcher.group(1);
				return trackUrl;
			} else {
				Log.i("tag", "1");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.i("tag", "2");
		return trackUrl;

	}

}
