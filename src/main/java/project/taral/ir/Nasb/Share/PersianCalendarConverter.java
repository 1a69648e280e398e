/*
 * Converts between Gregorian and Persian dates through a single day count. Each public conversion
 * turns its input into that count, splits it into the other calendar and stores the result in
 * year, month and day for the getters and toString. The private helpers pass their results through
 * instance fields rather than return values, so they must run in order, and concurrent calls on
 * one instance would overwrite each other. The static helpers answer leap-year and month-length
 * questions from a fixed year list.
 */
package project.taral.ir.Nasb.Share;

public class PersianCalendarConverter {
    /**
     * Scratch state shared by the helpers: JD2JG writes gYear, gMonth and gDay; JalCal writes
     * gYear, march and leap; JD2Jal writes jYear, jMonth and jDay; year, month and day hold the
     * last public result.
     */
    private int jMonth, jDay, gDay,
            leap, year, gYear, march,
            month, day, jYear, gMonth;

    public static final int MinYear = 1310;

    /**
     * IsLeapYear answers only from this list, so any year outside it, including those before 1313
     * or after 1420, counts as non-leap.
     */
    private static final Integer [] LeapYears = {1313, 1317, 1321, 1325, 1329, 1333, 1337, 1342 , 1346 , 1350 , 1354 , 1358 , 1362 , 1366 , 1370 , 1375 , 1379 , 1383 , 1387 , 1391 , 1395 , 1399 , 1403 , 1408 , 1412 , 1416 , 1420};

    /**
     * Folds a year, month and day into one day count, so later steps can place a date by
     * subtraction; mode 0 applies one more century term before returning.
     */
    private int JG2JD(int gy, int gm, int gd, int mode) {
        int d;
        d= ( 1461*(gy+4800+(gm-14)/12))/4 + (367*(gm-2-12*((gm-14)/12)))/12 -
                (3*((gy+4900+(gm-14)/12)/100))/4 + gd - 32075;
        if(mode == 0){
            d = d - (3*((gy+100100+(gm-8)/6)/100))/4 + 752;
        }
        return(d);
    }

    /**
     * Splits a day count into the gYear, gMonth and gDay fields; every call here passes mode 0,
     * which adds an extra century adjustment to j.
     */
    private void JD2JG(int jd,int mode) {

        int i, j;
        j = 4*jd + 139361631;
        if (mode == 0) {
            j = j + (4*jd + 183187720)/146097*3/4*4 - 3908;
        }
        i = (j%1461)/4*5 + 308;
        gDay = (i%153)/5 + 1;
        gMonth = ((i/153)%12) + 1;
        gYear = j/1461 - 100100 + (8 - gMonth)/6;
    }

    /**
     * Takes the Persian year as the Gregorian year minus 621, then sets depoch to the days since
     * that year's first day, the March day found by JalCal; a negative depoch means the date
     * belongs to the previous Persian year.
     */
    private void JD2Jal(int jd) {
        int depoch;
        JD2JG(jd,0);
        jYear = gYear - 621;
        JalCal(jYear);
        int doy0 = JG2JD(gYear,3,march,0);
        depoch = jd - doy0;
        if(depoch >= 0){
            if(depoch <= 185){ // first 6 month
                // Months 1 to 6 have 31 days: depoch 40 gives month 2, day 10.
                jMonth = (depoch/31)+1;
                jDay= (depoch%31)+1;
                return ;
            }else depoch -= 186;
        }else {
            // Counts back into the previous year's months 7 to 12 by adding 179, or 180 when leap
            // is 1, so depoch -1 becomes 178 (month 12, day 29) or 179 (month 12, day 30).
            jYear -= 1;
            depoch += 179;
            if(leap == 1) ++depoch;

        }
        // The later months have 30 days counted from month 7: after subtracting 186, depoch 200
        // becomes 14, giving month 7, day 15.
        jMonth = (depoch/30)+7;
        jDay = (depoch%30)+1;
    }

    /**
     * Adds doy_j, the zero-based day of the year, to the count of the year's first day. For month
     * 8, day 5 that is 7*31 - 1*1 + 4 = 220, i.e. 186 days of months 1 to 6, 30 of month 7 and 4
     * more; jm/7 is 0 for months 1 to 6, so no correction applies there.
     */
    private int Jal2JD(int jy,int jm,int jd){
        JalCal(jy);
        int doy_j = (jm-1)*31 - (jm/7)* (jm-7) + jd - 1;
        return JG2JD(gYear,3,march,1)+doy_j;
    }


    /**
     * Walks breaks until the first entry above jy, adding to leapJ along the way. It then sets
     * march, the March day on which Persian year jy starts, and leap, a remainder that JD2Jal
     * tests against 1, and it also sets gYear to jy + 621. For jy at or beyond the last entry no
     * break matches, so march and leap stay 0.
     */
    private void JalCal(int jy) {
        int leapJ, jp, j, jump, n;
        int[] breaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        march = 0;
        leap = 0;
        gYear = jy + 621;
        leapJ = -14;
        jp = breaks[0];
        int jm = 0;
        for (j = 1; j <= 19; j++) {
            jm = breaks[j];
            jump = jm - jp;
            if (jy < jm) {
                n = jy - jp;
                leapJ += (n / 33) * 8 + ((n % 33 + 3) / 4);
                if (jump % 33 == 4 && jump - n == 4)    ++leapJ;
                march = 20 + leapJ - (gYear / 4 - (gYear / 100 + 1) * 3 / 4 - 150);
                if (jump - n < 6) n = n - jump + ((jump + 4) / 33) * 33;
                leap = (((((n + 1) % 33) - 1) % 4));
                if (leap == -1) leap = 4;
                break;
            } else {
                leapJ += ((jm - jp) / 33) * 8 + (((jm - jp) % 33) / 4);
                jp = jm;
            }
        }
    }

    @Override
    public String toString(){
        return String.format("%04d-%02d-%02d",getYear(),getMonth(),getDay());
    }

    public void gregorianToPersian(int gy, int gm, int gd) {
        int jd = JG2JD(gy, gm, gd,0);
        JD2Jal(jd);
        year = jYear;
        month = jMonth;
        day = jDay;
    }

    public void persianToGregorian(int jy, int jm, int jd) {
        int jd1 = Jal2JD(jy, jm, jd);
        JD2JG(jd1, 0);
        year = gYear;
        month= gMonth;
        day= gDay;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public static boolean IsLeapYear(int YearIn) {

        boolean IsLeapYear = false;

        for (int i = 0; i < LeapYears.length; i++) {
            if (YearIn == LeapYears[i]) {
                IsLeapYear = true;
            }
        }
        return IsLeapYear;
    }

    /**
     * Returns 31 for months 1 to 6, 30 for months 7 to 11, and 30 or 29 for month 12 depending on
     * IsLeapYear, so (1403, 12) gives 30 and (1402, 12) gives 29.
     */
    public static int GetMaxDaysOfMonth(int YearIn, int MonthIn) {
        int MaxDayOfInputMonth = 30;

        //اگر ماه ورودي از بازه ي 1 تا 12 باشد
        if (MonthIn >= 1 && MonthIn <= 12) {
            //اگر ماه ورودي از اعداد 1 تا 6 باشد يعني ماه اول تا ششم است ، تعداد روزهاي ماه 31 روز است
            if (MonthIn >= 1 && MonthIn <= 6) {
                MaxDayOfInputMonth = 31;
            }
            //اگر سال ورودي كبيسه نباشد و ماه ورودي ماه دوازدهم باشد تعداد روزهاي ماه دوارزدهم سال 29 روز است چون روزي از سال كبيس هاي دوازده ماه سال كم نمي شود
            else if (IsLeapYear(YearIn) == false && MonthIn == 12) {
                MaxDayOfInputMonth = 29;
            }
        } else { //اگر ماه ورودي خارج از بازه ي 1 تا 12 باشد مقدار ماه معتبر نيست و تابع صفر برمي گرداند
            MaxDayOfInputMonth = 0;
        }
        return MaxDayOfInputMonth;
    }
}
