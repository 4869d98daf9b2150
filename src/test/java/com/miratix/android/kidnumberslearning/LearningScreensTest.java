/*
 * Robolectric tests that open each learning screen from the home menu and check what it shows
 * against what it says. open taps a menu button, builds the activity the menu would start and
 * calls the captured speech engine's init listener by hand, and spoken reads the last recorded
 * text. Each screen carries its numbers twice, in a view's tag and in a drawable resource named
 * num_N, and the helpers check both agree before the tests tap right and wrong options and compare
 * the spoken reply with the praise and wrong-answer texts. Timed steps are driven by idling the
 * main looper for a set time.
 */
package com.miratix.android.kidnumberslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LearningScreensTest
{
	/**
	 * The replies a right answer can get, spelled exactly as the screens speak them, since the
	 * tests compare with equals.
	 */
	private static final List<String> PRAISE = Arrays.asList("Good.", "Very good.", "Super.", "Excelent.");
	private static final String WRONG = "Wrong. Try again..";
	/**
	 * Engine of the screen opened last; set by open and read by spoken and the checks after taps.
	 */
	private TextToSpeech tts;

	/** Taps a button of the home menu and starts the screen it opens, with its speech engine ready. */
	private Activity open(int button) throws Exception
	{
		// A loopback catalogue URL; these tests never look at the catalogue.
		MainActivity main = MainActivityTest.launch("http://127.0.0.1:9/apps.php");
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The newest engine is the one this screen just created; its init listener is called with
		// SUCCESS so the screen treats speech as available from the start.
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return activity;
	}

	private String spoken()
	{
		List<String> list = shadowOf(tts).getSpokenTextList();
		// Null when nothing has been spoken yet, otherwise the most recent text.
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	private static void idle(int millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The number whose image a view shows. */
	private static int shown(ImageView view)
	{
		// Maps the drawable back to the resource it was made from and parses what follows "num_":
		// an entry named num_12 gives 12.
		int id = shadowOf(view.getDrawable()).getCreatedFromResId();
		return Integer.parseInt(view.getResources().getResourceEntryName(id).substring("num_".length()));
	}

	/**
	 * Checks that the four option buttons show four different numbers, one of them the answer, and
	 * gives the id of the right one and of a wrong one.
	 */
	private static int[] options(Activity screen, int answer)
	{
		int[] rightAndWrong = new int[2];
		Set<Integer> options = new HashSet<Integer>();
		for (int id : new int[] { R.id.option1, R.id.option2, R.id.option3, R.id.option4 })
		{
			// Each option button's tag holds its number as text, and the image it shows must be
			// that same number.
			int option = Integer.parseInt(screen.findViewById(id).getTag().toString());
			assertEquals(option, shown((ImageView) screen.findViewById(id)));
			options.add(option);
			// Slot 0 gets the button showing the answer, slot 1 the last other one; with four
			// distinct numbers one is right and three are wrong, so both slots are filled.
			rightAndWrong[option == answer ? 0 : 1] = id;
		}
		assertEquals(4, options.size());
		assertTrue(options.contains(answer));
		return rightAndWrong;
	}

	private static void tap(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	@Test
	public void numbersStepThroughOneToThirtyAndWrap() throws Exception
	{
		Activity numbers = open(R.id.numbers);
		ImageView num = numbers.findViewById(R.id.num);
		// After 900 ms of idle time the first number, 1, is shown and spoken.
		idle(900);
		assertEquals(1, shown(num));
		assertEquals("1", spoken());

		// Two quick previous taps move back only one step: the first hides both arrows while the
		// change runs, and from 1 the step wraps round to 30.
		tap(numbers, R.id.previous_button);
		assertEquals(View.GONE, numbers.findViewById(R.id.next_button).getVisibility());
		assertEquals(View.GONE, numbers.findViewById(R.id.previous_button).getVisibility());
		tap(numbers, R.id.previous_button);
		idle(300);
		assertEquals(30, shown(num));
		assertEquals("30", spoken());
		// The arrows come back once the change has finished, here by 1000 ms after the tap.
		idle(700);
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.previous_button).getVisibility());

		// Next from 30 wraps round to 1, and next again gives 2, each spoken after its change.
		tap(numbers, R.id.next_button);
		idle(1000);
		assertEquals(1, shown(num));
		tap(numbers, R.id.next_button);
		idle(1000);
		assertEquals(2, shown(num));
		assertEquals("2", spoken());
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.next_button).getVisibility());
	}

	@Test
	public void countingAsksForTheCountAndPraisesOnlyTheRightOption() throws Exception
	{
		Activity counting = open(R.id.counting);
		// Several rounds are checked so more than one generated question is covered.
		for (int round = 0; round < 25; round++)
		{
			String prompt = spoken();
			assertTrue(prompt, prompt.equals("Count Rose flowers") || prompt.equals("Count Apples"));
			// Pictures are split over two rows with the top taking the larger half: a count of 7
			// gives (7 + 1) / 2 = 4 on top and 3 below.
			int top = ((LinearLayout) counting.findViewById(R.id.objects1)).getChildCount();
			int count = top + ((LinearLayout) counting.findViewById(R.id.objects2)).getChildCount();
			assertTrue(count >= 1 && count <= 15);
			assertEquals((count + 1) / 2, top);

			int[] option = options(counting, count);

			// The first picture tells whether a new round began: a wrong tap must leave the same
			// view, a right tap must replace it.
			View firstPicture = ((LinearLayout) counting.findViewById(R.id.objects1)).getChildAt(0);
			tap(counting, option[1]);
			assertEquals(WRONG, spoken());
			assertEquals(firstPicture, ((LinearLayout) counting.findViewById(R.id.objects1)).getChildAt(0));

			tap(counting, option[0]);
			// After a right tap the praise is the second-last text, because the next round's
			// prompt is spoken right after it.
			List<String> said = shadowOf(tts).getSpokenTextList();
			assertTrue(PRAISE.contains(said.get(said.size() - 2)));
			assertNotEquals(firstPicture, ((LinearLayout) counting.findViewById(R.id.objects1)).getChildAt(0));
		}
	}

	private void checkQuiz(int button, Pattern question, boolean add) throws Exception
	{
		Activity quiz = open(button);
		// The operator image tells the two quiz kinds apart: plus for addition, minus for
		// subtraction.
		assertEquals(add ? R.drawable.plus : R.drawable.minus, shadowOf(((ImageView) quiz.findViewById(R.id.operator)).getDrawable()).getCreatedFromResId());
		for (int round = 0; round < 25; round++)
		{
			Matcher m = question.matcher(spoken());
			assertTrue(spoken(), m.matches());
			// The subtraction question names the number taken away first, so "Substract 3 from 8."
			// gives first 8 and second 3, the groups read in the opposite order to the sum's.
			int first = Integer.parseInt(m.group(add ? 1 : 2)), second = Integer.parseInt(m.group(add ? 2 : 1));
			assertEquals(first, shown((ImageView) quiz.findViewById(R.id.num1)));
			assertEquals(second, shown((ImageView) quiz.findViewById(R.id.num2)));
			int answer = add ? first + second : first - second;
			assertTrue(answer >= 0 && answer <= 30);

			int[] option = options(quiz, answer);

			// A right tap straight after a wrong one still gets the wrong text; only after 2500 ms
			// is the right option praised, so each wrong answer is followed by a wait.
			tap(quiz, option[1]);
			assertEquals(WRONG, spoken());
			tap(quiz, option[0]);
			assertEquals(WRONG, spoken());
			idle(2500);
			tap(quiz, option[0]);
			assertTrue(PRAISE.contains(spoken()));
			// This idle lets the screen move on to the next question before the loop reads the new
			// prompt.
			idle(2500);
		}
	}

	@Test
	public void additionAsksASumAndAcceptsOnlyItsAnswer() throws Exception
	{
		checkQuiz(R.id.addition, Pattern.compile("Find sum of (\\d+) and (\\d+)\\."), true);
	}

	@Test
	public void subtractionAsksADifferenceAndAcceptsOnlyItsAnswer() throws Exception
	{
		checkQuiz(R.id.substraction, Pattern.compile("Substract (\\d+) from (\\d+)\\."), false);
	}

	@Test
	public void largerOrSmallerPraisesOnlyTheAskedNumber() throws Exception
	{
		Activity maxMin = open(R.id.maxminnumber);
		tap(maxMin, R.id.number1); // before the first round: must not lock out later taps
		for (int round = 0; round < 25; round++)
		{
			// Each round starts with a 2500 ms idle before its numbers and prompt are read.
			idle(2500);
			ImageView one = maxMin.findViewById(R.id.number1), two = maxMin.findViewById(R.id.number2);
			int a = Integer.parseInt(one.getTag().toString()), b = Integer.parseInt(two.getTag().toString());
			assertEquals(a, shown(one));
			assertEquals(b, shown(two));
			boolean max = spoken().equals("Find Maximum number.");
			assertTrue(spoken(), max || spoken().equals("Find Minimum number."));
			int answer = max ? Math.max(a, b) : Math.min(a, b);
			// Equal numbers have no wrong choice, so the wrong tap is skipped and either image
			// counts as right.
			if (a != b)
			{
				(a == answer ? two : one).performClick();
				assertEquals(WRONG, spoken());
				// After a wrong tap the right one is accepted only once this wait has passed.
				idle(2500);
			}
			(a == answer ? one : two).performClick();
			assertTrue(PRAISE.contains(spoken()));
		}
	}

	@Test
	public void crashScreenOffersTheReportAndOkReturnsHome()
	{
		// The screen installs its own default uncaught-exception handler, so the earlier one is
		// saved and put back in finally to leave later tests unaffected.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try
		{
			// The crash text is passed in the "Error" extra.
			Intent crash = new Intent(RuntimeEnvironment.getApplication(), Error.class).putExtra("Error", "java.lang.IllegalStateException: boom");
			Activity error = Robolectric.buildActivity(Error.class, crash).setup().get();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BaseActivity.TopExceptionHandler);
			assertEquals("App Got Crashed", ((TextView) error.findViewById(R.id.error)).getText().toString());
			// Setting up the screen already starts a chooser wrapping an email-type SEND intent
			// whose text holds the crash report.
			Intent chooser = shadowOf(error).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("message/rfc822", send.getType());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("java.lang.IllegalStateException: boom"));

			// OK starts the menu with CLEAR_TOP, dropping screens above it, and closes this
			// screen.
			tap(error, R.id.oKBT);
			Intent home = shadowOf(error).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(error.isFinishing());
		} finally
		{
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
