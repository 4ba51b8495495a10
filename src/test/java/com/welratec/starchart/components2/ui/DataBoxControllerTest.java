/*
 * Builds the expected data-box text from the object itself, then drives the box through the three
 * data-box commands and checks its views. Sirius is found through SearchMenuController.
 * makeDataBox fills a list whose first entry is the name, and the rest, joined with newlines, is
 * what the lines view must show. The object is selected before ShowDataBox. Closing must also
 * clear the selection.
 */
package com.welratec.starchart.components2.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.mainmenu.submenus.SearchMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.xplat.CommandID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBoxControllerTest {

   @Test
   public void showsSelectedObjectMinimisesAndCloses() {
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      // This loop checks loading before stepping, so it does nothing when loading is already over.
      while (activity.getRenderer().isLoading()) {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      }
      SelectableObject star = SearchMenuController.FindObject(SearchType.STARS, "sirius");
      ArrayList<DataDisplay> lines = new ArrayList<DataDisplay>();
      star.makeDataBox(lines, activity, true, true, true);
      StringBuilder expected = new StringBuilder();
      // subList(1, size) skips the name entry: for entries name, a, b the expected text is a, a
      // newline, then b.
      for (DataDisplay line : lines.subList(1, lines.size())) {
         expected.append(expected.length() > 0 ? "\n" : "").append(line.GetText());
      }
      assertEquals(star.GetName(), lines.get(0).GetText());
      // More than two entries means at least two detail lines, so the newline join is really
      // exercised.
      assertTrue(lines.size() > 2);

      View box = activity.findViewById(R.id.databox);
      TextView name = (TextView) activity.findViewById(R.id.databox_name);
      TextView text = (TextView) activity.findViewById(R.id.databox_lines);
      assertEquals(View.GONE, box.getVisibility());

      SelectionManager.GetInstance().SelectItem(star);
      CommandInterfaceSCCommon.DoCommandWithID(CommandID.ShowDataBox);
      assertEquals(View.VISIBLE, box.getVisibility());
      assertEquals(star.GetName(), name.getText().toString());
      assertEquals(expected.toString(), text.getText().toString());
      assertEquals(View.VISIBLE, text.getVisibility());

      CommandInterfaceSCCommon.DoCommandWithID(CommandID.HideDataBox);
      // HideDataBox only collapses the box: it stays visible with its name, and only the lines
      // view becomes GONE.
      assertEquals(View.VISIBLE, box.getVisibility());
      assertEquals(star.GetName(), name.getText().toString());
      assertEquals(View.GONE, text.getVisibility());

      CommandInterfaceSCCommon.DoCommandWithID(CommandID.CloseDataBox);
      assertEquals(View.GONE, box.getVisibility());
      assertNull(SelectionManager.GetInstance().GetSelectedItem());
   }
}
