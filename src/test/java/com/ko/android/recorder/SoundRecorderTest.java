/*
 * Checks that a single SoundRecorder can record again after deleteAllSounds has cleared its
 * sounds. It prepares the media objects, names the sound, records and stops, and must then report
 * a current sound.
 */
package com.ko.android.recorder;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SoundRecorderTest {

	@Test
	public void theSameRecorderRecordsAgainAfterAllSoundsAreDeleted() throws Exception {
		SoundRecorder recorder = new SoundRecorder(RuntimeEnvironment.getApplication());
		recorder.prepareMediaObjects();
		recorder.setSoundName("sound_1.amr");
		recorder.deleteAllSounds();
		recorder.startRecording();
		// Robolectric's recorder writes nothing: the test puts down the file, as the microphone would.
		new FileOutputStream(recorder.getRecordPath()).close();
		// The file exists before stopRecording runs, the same order a real recording would
		// produce.
		recorder.stopRecording();
		assertTrue(recorder.hasCurrentSound());
	}
}
