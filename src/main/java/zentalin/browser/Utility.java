/*
 * Reads a whole asset file as UTF-8 text, giving back an empty string when opening, reading or
 * decoding fails.
 */
package zentalin.browser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class Utility
	
{
	public static String GetStringFromStream(Context context, String fileName)
	{
		String desiredString = new String();
		try (InputStream input = context.getAssets().open(fileName))
		{
			Charset charset = Charset.forName("UTF-8");
			CharsetDecoder decoder = charset.newDecoder();
			// The buffer is sized by what the stream reports as available and filled by a single
			// read, so if fewer bytes come back the decode is skipped and the empty string is
			// returned instead.
			int size = input.available();
			byte buf[] = new byte[size];
			int retSize = input.read(buf);
			if (retSize == size) {
				ByteBuffer bb = ByteBuffer.wrap(buf);
				desiredString = decoder.decode(bb).toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return desiredString;
	}

}
