/*
 * Offers two stateless helpers. One computes the whole-day difference between two yyyy-MM-dd
 * strings. The other picks distinct random indexes from a range.
 */
package com.belraren.study.processing;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 时间计算与随机数处理
 */
public class LsDateProcessing {

	/**
	 * 两个日期(yyyy-MM-dd)相差的天数：endTime - startTime，日期无法解析时返回0
	 */
	@SuppressLint("SimpleDateFormat")
	public int getTimeDifference(String startTime, String endTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates are parsed as UTC midnights, so no daylight-saving shift makes a day 23 or 25
		// hours long. An end three days after the start gives 259200000 / 86400000 = 3.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date start = df.parse(startTime);
			Date end = df.parse(endTime);
			// Integer division truncates toward zero, and the result is negative when endTime is
			// earlier than startTime.
			return (int) ((end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000L));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable date also yields 0, which cannot be told apart from two equal dates.
		return 0;
	}

	/**
	 * 在 0 ~ size-1 中随机取 count 个互不相同的下标；size 不足 count 时，多出的位置为 -1
	 */
	public int[] randomBirth(int count, int size) {
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			indexes.add(i);
		}
		Collections.shuffle(indexes);

		int[] result = new int[count];
		// Slots past size stay -1. For example, count 4 with size 2 gives two shuffled indexes
		// followed by -1, -1. A negative count throws when the array is created.
		Arrays.fill(result, -1);
		for (int i = 0; i < count && i < size; i++) {
			result[i] = indexes.get(i);
		}
		return result;
	}
}
