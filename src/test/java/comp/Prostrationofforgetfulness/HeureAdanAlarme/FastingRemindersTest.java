/*
 * Tests the fasting reminder rules. First it calls reminderFor on fixed dates with chosen
 * preference flags, then it fires each FastingAlarmReceiver for today. reminderFor returns the
 * notification text or null. onReceive must post a notification only when that text is non-null
 * for today, and must always set the next alarm at 20:00.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import comp.Prostrationofforgetfulness.SyamAlarm.AchoraaDaySyaAlarmReceiver;
import comp.Prostrationofforgetfulness.SyamAlarm.FastingAlarmReceiver;
import comp.Prostrationofforgetfulness.SyamAlarm.PrefsLunJeu;
import comp.Prostrationofforgetfulness.SyamAlarm.SyamLunJeuDays;
import comp.Prostrationofforgetfulness.SyamAlarm.SyamPrefs;
import comp.Prostrationofforgetfulness.SyamAlarm.WhiteDaysSyaAlarmReceiver;

import org.junit.Test;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;

public class FastingRemindersTest extends AlarmTestBase {

    /**
     * Turns a day of Hijri year 1448 into an ISO date, so tests can name dates by Hijri month and
     * day.
     */
    private static LocalDate hijri(int month, int day) {
        return LocalDate.from(HijrahDate.of(1448, month, day));
    }

    @Test
    public void mondayAndThursdayRule() {
        // For Monday and Thursday, the two-day flag covers the Monday warning and ONE_DAY_JEU the
        // Thursday one. Only these two are on.
        setPref("syam_lun_jeu", SyamPrefs.TWO_DAYS, true);
        setPref("syam_lun_jeu", PrefsLunJeu.ONE_DAY_JEU, true);
        SyamLunJeuDays receiver = new SyamLunJeuDays();
        // 2026-12-19 is a Saturday, two days before Monday the 21st, and the 20th is one day
        // before it. The 16th is a Wednesday, one day before Thursday the 17th, and the 15th is
        // two days before it.
        assertEquals("Monday fast in 2 day(s)", receiver.reminderFor(app, LocalDate.of(2026, 12, 19)));
        assertNull("one day before Monday is off", receiver.reminderFor(app, LocalDate.of(2026, 12, 20)));
        assertEquals("Thursday fast in 1 day(s)", receiver.reminderFor(app, LocalDate.of(2026, 12, 16)));
        assertNull("two days before Thursday is off", receiver.reminderFor(app, LocalDate.of(2026, 12, 15)));
    }

    @Test
    public void whiteDaysAndAshuraRules() {
        setPref("syam_white_days", SyamPrefs.TWO_DAYS, true);
        WhiteDaysSyaAlarmReceiver whiteDays = new WhiteDaysSyaAlarmReceiver();
        // With only the two-day flag on, 7/11 is two days before the 13th and warns. 7/12 would be
        // a one-day warning, which is off, and 7/10 is three days before.
        assertEquals("White days fast in 2 day(s)", whiteDays.reminderFor(app, hijri(7, 11)));
        assertNull(whiteDays.reminderFor(app, hijri(7, 12)));
        assertNull(whiteDays.reminderFor(app, hijri(7, 10)));

        setPref("syam_achoraa", SyamPrefs.ONE_DAY, true);
        AchoraaDaySyaAlarmReceiver ashura = new AchoraaDaySyaAlarmReceiver();
        assertEquals("Ashura fast in 1 day(s)", ashura.reminderFor(app, hijri(1, 9)));
        assertNull(ashura.reminderFor(app, hijri(1, 8)));
        // Day 9 is one day before the 10th, but in Safar, so the Ashura rule must hold only in
        // Muharram.
        assertNull("only Muharram", ashura.reminderFor(app, hijri(2, 9)));
    }

    @Test
    public void firingNotifiesOnlyWhenTheRuleSaysSoAndSetsTheNextDay() {
        for (String prefs : new String[]{"syam_lun_jeu", "syam_white_days", "syam_achoraa"}) {
            for (String flag : new String[]{SyamPrefs.TWO_DAYS, SyamPrefs.ONE_DAY, PrefsLunJeu.TWO_DAYS_JEU, PrefsLunJeu.ONE_DAY_JEU}) {
                setPref(prefs, flag, true);
            }
        }
        for (FastingAlarmReceiver receiver : new FastingAlarmReceiver[]{new SyamLunJeuDays(), new WhiteDaysSyaAlarmReceiver(), new AchoraaDaySyaAlarmReceiver()}) {
            // An empty intent is enough here, because the check compares with reminderFor on
            // LocalDate.now(), so today's real date decides the outcome.
            receiver.onReceive(app, new Intent());
            assertEquals(receiver.reminderFor(app, LocalDate.now()) != null,
                    shadowOf(notifications).getNotification(((ReminderAlarmReceiver) receiver).id()) != null);
            long next = alarmFor(receiver.getClass()).getTriggerAtMs();
            // The next alarm must be at 20:00, today if that time is still ahead and otherwise
            // tomorrow. Comparing next with today's 20:00 picks which one to expect.
            assertEquals(at("20:00", next > at("20:00", 0) ? 1 : 0), next);
        }
    }
}
