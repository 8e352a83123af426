/*
 * Exercises VfsExplorerComposite on a real SWT display: each test builds an explorer in a fresh
 * 600x400 FillLayout shell, then finds its parts by child index and checks bounds, visibility,
 * images, listeners, status text and viewer content. The helpers part and header depend on a fixed
 * child order. That order is header, separator, sash and status panel, and within the header it is
 * toggle, address and refresh. A new shell is opened before and disposed after every test, so
 * widgets never carry over between tests, while the Display is shared by all of them.
 */
package com.fenrozo.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the explorer composite, run on a display (Xvfb where there is none).
 */
public class VfsExplorerCompositeTest {

	/**
	 * Created once when the class loads and shared by every test; it is never disposed here.
	 */
	private static final Display display = new Display();
	private Shell shell;

	@Before
	public void openShell() {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(600, 400);
	}

	@After
	public void disposeShell() {
		shell.dispose();
	}

	private VfsExplorerComposite createExplorer(boolean treeVisible) {
		VfsExplorerComposite explorer = new VfsExplorerComposite(shell, SWT.NONE, treeVisible);
		// Lays out every descendant so that the bounds read in the assertions are real sizes
		// rather than zeros.
		shell.layout(true, true);
		return explorer;
	}

	/** Header, separator, sash and status panel, top to bottom. */
	private static Control part(VfsExplorerComposite explorer, int index) {
		// Relies on the composite's child order; a reordering would make every lookup return the
		// wrong part.
		return explorer.getChildren()[index];
	}

	/** Toggle, address and refresh button, left to right. */
	private static Control[] header(VfsExplorerComposite explorer) {
		return ((Composite) part(explorer, 0)).getChildren();
	}

	@Test
	public void buildsHeaderSashAndStatusWithTreeLeftOfTable() {
		VfsExplorerComposite explorer = createExplorer(true);
		Rectangle header = part(explorer, 0).getBounds();
		Rectangle sash = part(explorer, 2).getBounds();
		// The parts must not overlap: the header ends at or above the sash, and the sash ends at
		// or above the status panel.
		assertTrue(header.y + header.height <= sash.y);
		assertTrue(sash.y + sash.height <= part(explorer, 3).getBounds().y);
		Rectangle tree = explorer.getTreeViewer().getTree().getBounds();
		Rectangle table = explorer.getTableViewer().getTable().getBounds();
		assertTrue(tree.x + tree.width <= table.x);
		// The tree takes roughly 38 parts to the table's 62. For example, widths of 220 and 360
		// give 0.611 against 0.613, well inside the 0.05 tolerance.
		assertEquals(38.0 / 62.0, (double) tree.width / table.width, 0.05);

		// Built only after the first explorer's bounds are checked, because a second child of the
		// FillLayout shell takes half of the space.
		VfsExplorerComposite hidden = createExplorer(false);
		assertFalse(hidden.isTreeVisible());
		assertFalse(hidden.getTreeViewer().getTree().getVisible());
		assertFalse(((Button) header(hidden)[0]).getSelection());
	}

	@Test
	public void mouseUpOnToggleHidesAndShowsTree() {
		VfsExplorerComposite explorer = createExplorer(true);
		Button toggle = (Button) header(explorer)[0];
		Table table = explorer.getTableViewer().getTable();
		// Recorded while the tree is still visible; once the tree is hidden, the table should fill
		// this whole width.
		int sashWidth = ((Composite) part(explorer, 2)).getClientArea().width;

		// The toggle reacts to MouseUp, not Selection, so the event is sent directly with default
		// fields.
		toggle.notifyListeners(SWT.MouseUp, new Event());
		assertFalse(explorer.isTreeVisible());
		assertFalse(toggle.getSelection());
		assertEquals(sashWidth, table.getBounds().width);

		toggle.notifyListeners(SWT.MouseUp, new Event());
		assertTrue(explorer.isTreeVisible());
		assertTrue(toggle.getSelection());
		assertTrue(table.getBounds().width < sashWidth);
	}

	@Test
	public void toggleShowsHideOrShowImageAndDisposeFreesBoth() {
		VfsExplorerComposite explorer = createExplorer(true);
		Button toggle = (Button) header(explorer)[0];
		Image hide = new Image(display, 8, 8);
		Image show = new Image(display, 8, 8);
		explorer.setHideExplorerImg(hide);
		explorer.setShowExplorerImg(show);
		// A visible tree shows the hide image; hiding the tree swaps in the show image.
		assertSame(hide, toggle.getImage());
		explorer.setTreeVisible(false);
		assertSame(show, toggle.getImage());

		// Images given through the two toggle setters belong to the explorer, so disposing it
		// frees both.
		explorer.dispose();
		assertTrue(hide.isDisposed());
		assertTrue(show.isDisposed());

		Image closedHide = new Image(display, 8, 8);
		// Disposing the parent shell also disposes the explorer, which then frees the image it
		// owns.
		createExplorer(true).setHideExplorerImg(closedHide);
		shell.dispose();
		assertTrue(closedHide.isDisposed());
	}

	@Test
	public void refreshButtonCallsListenerAndLeavesImageToCaller() {
		VfsExplorerComposite explorer = createExplorer(true);
		Button button = (Button) header(explorer)[2];
		Image refresh = new Image(display, 8, 8);
		explorer.setRefreshImg(refresh);
		assertSame(refresh, button.getImage());
		// A one-element array lets the lambda increment a counter that must be effectively final.
		int[] calls = { 0 };
		explorer.getBtnRefresh().addListener(SWT.Selection, e -> calls[0]++);
		// The event is sent to the header button, but the listener was added through
		// getBtnRefresh, so the count of 1 shows they are the same button.
		button.notifyListeners(SWT.Selection, new Event());
		assertEquals(1, calls[0]);

		explorer.dispose();
		// Unlike the toggle images, the refresh image stays with the caller, which must dispose
		// it.
		assertFalse(refresh.isDisposed());
		refresh.dispose();
	}

	@Test
	public void statusLineShowsStatusText() {
		VfsExplorerComposite explorer = createExplorer(true);
		Label status = (Label) ((Composite) part(explorer, 3)).getChildren()[0];
		explorer.setStatus("3 entries");
		assertEquals("3 entries", status.getText());
		// An empty string clears the label.
		explorer.setStatus("");
		assertEquals("", status.getText());
	}

	@Test
	public void viewersShowCallersProvidersAndInput() {
		VfsExplorerComposite explorer = createExplorer(true);
		// The input array supplies the top-level items, and nothing has children, so the tree is
		// flat.
		explorer.getTreeViewer().setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}

			public Object[] getChildren(Object parent) {
				return new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return false;
			}
		});
		explorer.getTreeViewer().setInput(new String[] { "home", "tmp" });
		explorer.getTableViewer().setContentProvider(ArrayContentProvider.getInstance());
		explorer.getTableViewer().setInput(new String[] { "a.txt", "b.txt", "c.txt" });

		// Inside the sash, the tree is the first child and the table the second.
		Control[] sash = ((Composite) part(explorer, 2)).getChildren();
		assertEquals(2, ((Tree) sash[0]).getItemCount());
		assertEquals("tmp", ((Tree) sash[0]).getItem(1).getText());
		assertEquals(3, ((Table) sash[1]).getItemCount());
		assertEquals("c.txt", ((Table) sash[1]).getItem(2).getText());
	}

	@Test
	public void addressFieldFillsHeaderBetweenToggleAndRefresh() {
		VfsExplorerComposite explorer = createExplorer(true);
		Control[] header = header(explorer);
		AddressComposite address = explorer.getAddressComposite();
		assertSame(address, header[1]);
		Rectangle bounds = address.getBounds();
		// The address field starts exactly where the toggle ends and ends where the refresh button
		// begins, with no gap; the refresh button reaches the header's right edge.
		assertEquals(header[0].getBounds().x + header[0].getBounds().width, bounds.x);
		assertEquals(header[2].getBounds().x, bounds.x + bounds.width);
		assertEquals(part(explorer, 0).getBounds().width, header[2].getBounds().x + header[2].getBounds().width);

		address.getTxtAddress().setText("/tmp/demo");
		// The field is the address composite's only child, the same widget that getTxtAddress
		// returns.
		Text field = (Text) address.getChildren()[0];
		assertEquals("/tmp/demo", field.getText());
		assertEquals(address.getClientArea().width, field.getBounds().width);
	}
}
