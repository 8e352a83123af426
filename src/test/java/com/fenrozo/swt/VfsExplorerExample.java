/*
 * Opens a window that browses a local folder: the tree shows the root and its nested subfolders,
 * and picking one fills the address field, the table with its sorted entries and the status line
 * with a count. The runnable showSelected is the one path from selection to table; tree selection
 * changes run it, and so does the refresh button after re-reading the tree. The two toggle images
 * are handed to the explorer to own, while main keeps the refresh image and disposes it after the
 * event loop.
 */
package com.fenrozo.swt;

import java.io.File;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Example host program: a Shell with a VfsExplorerComposite over a folder (the first argument).
 */
public class VfsExplorerExample {

	public static void main(String[] args) {
		// Uses "." when no argument is given; making it absolute gives a full path for display and
		// a non-null getParentFile.
		File root = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
		org.eclipse.swt.widgets.Display display = new org.eclipse.swt.widgets.Display();
		org.eclipse.swt.widgets.Shell shell = new org.eclipse.swt.widgets.Shell(display);
		shell.setText("VFS explorer");
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		shell.setSize(720, 480);
		VfsExplorerComposite explorer = new VfsExplorerComposite(shell, org.eclipse.swt.SWT.NONE);
		explorer.setHideExplorerImg(drawImage(display, org.eclipse.swt.SWT.COLOR_DARK_BLUE));
		explorer.setShowExplorerImg(drawImage(display, org.eclipse.swt.SWT.COLOR_DARK_GREEN));
		Image refreshImg = drawImage(display, org.eclipse.swt.SWT.COLOR_DARK_RED);
		explorer.setRefreshImg(refreshImg);

		TreeViewer treeViewer = explorer.getTreeViewer();
		treeViewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				// The input is the one-element array set below, so the root is the only top-level
				// item.
				return (Object[]) input;
			}

			public Object[] getChildren(Object parent) {
				return subfolders((File) parent);
			}

			public Object getParent(Object element) {
				// The root is matched by identity with the same File object passed as input, and
				// null marks it as top level.
				return element == root ? null : ((File) element).getParentFile();
			}

			public boolean hasChildren(Object element) {
				// Lists the folder on each call, so only folders with subfolders get an expand
				// arrow.
				return subfolders((File) element).length > 0;
			}
		});
		treeViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				File file = (File) element;
				// The root shows its full path; every other folder shows only its name.
				return file == root ? file.getPath() : file.getName();
			}
		});

		TableViewer tableViewer = explorer.getTableViewer();
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		TableViewerColumn nameColumn = new TableViewerColumn(tableViewer, org.eclipse.swt.SWT.NONE);
		nameColumn.getColumn().setText("Name");
		nameColumn.getColumn().setWidth(300);
		nameColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				return ((File) element).getName();
			}
		});

		Runnable showSelected = () -> {
			// The first selected element, or null when nothing is selected.
			File folder = (File) ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
			if (folder == null) {
				return;
			}
			explorer.getAddressComposite().getTxtAddress().setText(folder.getPath());
			// listFiles returns null when the folder cannot be listed, so the table is emptied and
			// the status names the folder.
			File[] entries = folder.listFiles();
			if (entries == null) {
				tableViewer.setInput(new File[0]);
				explorer.setStatus("Cannot list " + folder.getPath());
				return;
			}
			// File ordering compares pathnames, which sorts the entries by name within one folder.
			java.util.Arrays.sort(entries);
			tableViewer.setInput(entries);
			explorer.setStatus(entries.length + " entries");
		};
		treeViewer.addSelectionChangedListener(e -> showSelected.run());
		explorer.getBtnRefresh().addListener(org.eclipse.swt.SWT.Selection, e -> {
			// The tree is re-read first, so added or removed subfolders appear before the table
			// reloads.
			treeViewer.refresh();
			showSelected.run();
		});
		treeViewer.setInput(new File[] { root });
		// Setting the selection fires the listener added above, which fills the table and status
		// at startup.
		treeViewer.setSelection(new StructuredSelection(root));
		// Expands the root so that its direct subfolders are visible.
		treeViewer.expandToLevel(2);

		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The explorer never disposes the refresh image, so main frees it before the display.
		refreshImg.dispose();
		display.dispose();
	}

	/** The folder's subfolders sorted by name; none when it can't be listed. */
	private static File[] subfolders(File folder) {
		// The FileFilter keeps only directories; the result is null when the folder cannot be
		// listed.
		File[] folders = folder.listFiles(File::isDirectory);
		if (folders == null) {
			return new File[0];
		}
		java.util.Arrays.sort(folders);
		return folders;
	}

	/** A small image of its own, drawn with a GC, so that the composite may dispose it. */
	private static Image drawImage(org.eclipse.swt.widgets.Display display, int color) {
		// A 16x16 image with a 10x10 square inset by 3 pixels; the GC is disposed as soon as
		// drawing ends.
		Image image = new Image(display, 16, 16);
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(image);
		gc.setBackground(display.getSystemColor(color));
		gc.fillRectangle(3, 3, 10, 10);
		gc.dispose();
		return image;
	}
}
