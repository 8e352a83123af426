/*
 * Builds an SWT explorer panel stacked in one column: a header row with a tree toggle button, an
 * AddressComposite and a refresh button, then a separator, then a horizontal sash with a Tree on
 * the left and a Table on the right, each wrapped in a JFace viewer, and finally a status label.
 * The constructor runs initialize once, and GridLayout places the children in the order they are
 * created. Whether the tree shows is held in one flag. setTreeVisible keeps that flag, the
 * toggle's selection, its image and the Tree widget in step, and the constructor and both button
 * listeners all call it. The two toggle images are supplied by the caller and disposed together
 * with this composite.
 */
package com.fenrozo.swt;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;

/**
 * Explorer composite with an address header, a tree/table sash and a status line.
 */
public class VfsExplorerComposite extends org.eclipse.swt.widgets.Composite {

	/**
	 * Shows the tree by default.
	 */
	public VfsExplorerComposite(org.eclipse.swt.widgets.Composite parent, int style) {
		this(parent, style, true);
	}

	public VfsExplorerComposite(org.eclipse.swt.widgets.Composite parent, int style, boolean treeVisible) {
		super(parent, style);
		// Field initializers have already run after super returns, so the |= starts from 0 and the
		// field keeps only the FLAT bit of the given style.
		if ((style & org.eclipse.swt.SWT.FLAT) != 0) {
			this.style |= org.eclipse.swt.SWT.FLAT;
		} else {
			this.style = 0;
		}
		this.treeVisible = treeVisible;
		initialize(treeVisible);
	}

	/**
	 * Set by the constructor and by setTreeVisible; setExplorerTreeImage reads it to choose the
	 * toggle image.
	 */
	private boolean treeVisible = true;
	private org.eclipse.swt.widgets.Composite explorerInfoPanel = null;
	private org.eclipse.swt.custom.SashForm explorerSashForm = null;
	private org.eclipse.swt.widgets.Label statusLabel = null;
	private org.eclipse.swt.widgets.Composite headerPane = null;
	private org.eclipse.swt.widgets.Button btnExplorerTree = null;
	private org.eclipse.swt.graphics.Image hideExplorerImg = null;
	private org.eclipse.swt.graphics.Image showExplorerImg = null;
	private int style = 0;
	private org.eclipse.swt.widgets.Button btnRefresh = null;
	private org.eclipse.swt.widgets.Tree treeComposite = null;
	private org.eclipse.jface.viewers.TreeViewer treeViewer = null;
	private org.eclipse.swt.widgets.Table tableComposite = null;
	private org.eclipse.jface.viewers.TableViewer tableViewer = null;
	private AddressComposite addressComposite = null;
	private org.eclipse.swt.widgets.Label separator = null;

	/**
	 * This method initializes this Composite
	 */
	private void initialize(boolean treeVisible) {
		// Settings for the separator: it fills the width but takes no extra space, so only the
		// sash grows vertically.
		org.eclipse.swt.layout.GridData gridDataSeparator = new org.eclipse.swt.layout.GridData();
		gridDataSeparator.grabExcessHorizontalSpace = false;
		gridDataSeparator.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridDataSeparator.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();

		// Creation order is layout order in the one-column grid: header, separator, sash, then
		// status panel.
		createHeaderPane();
		separator = new org.eclipse.swt.widgets.Label(this,
				org.eclipse.swt.SWT.SEPARATOR | org.eclipse.swt.SWT.HORIZONTAL);
		separator.setText("");
		separator.setLayoutData(gridDataSeparator);
		createSashForm();
		createExplorerInfoPanel();
		// GridLayout reads its fields when it lays out, so setting them after setLayout still
		// takes effect.
		this.setLayout(gridLayout);
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 1;
		this.setSize(new org.eclipse.swt.graphics.Point(440, 264));
		// SWT sends Dispose both for dispose() and when a disposed parent releases this composite.
		this.addDisposeListener(new org.eclipse.swt.events.DisposeListener() {
			public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e) {
				disposeExplorerImages();
			}
		});
		// This must run last because it uses the toggle button, the tree, the header and the sash.
		// Both images are still null here, so the toggle starts with no image until a setter
		// supplies one.
		setTreeVisible(treeVisible);

	}

	/**
	 * This method initializes explorerInfoPanel
	 * 
	 */
	private void createExplorerInfoPanel() {
		org.eclipse.swt.layout.GridData gridDataLabelInfo = new org.eclipse.swt.layout.GridData();
		org.eclipse.swt.layout.GridLayout gridLayoutExplorerInfoPanel = new org.eclipse.swt.layout.GridLayout();
		org.eclipse.swt.layout.GridData gridDataInfoPanel = new org.eclipse.swt.layout.GridData();
		// The panel is aligned to the bottom and fills the width. Its label grabs the extra width,
		// so the status text spans the row.
		explorerInfoPanel = new org.eclipse.swt.widgets.Composite(this, org.eclipse.swt.SWT.NONE);

		statusLabel = new org.eclipse.swt.widgets.Label(explorerInfoPanel, org.eclipse.swt.SWT.NONE);
		statusLabel.setText("..");
		statusLabel.setLayoutData(gridDataLabelInfo);
		gridDataInfoPanel.grabExcessHorizontalSpace = true;
		gridDataInfoPanel.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataInfoPanel.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		explorerInfoPanel.setLayoutData(gridDataInfoPanel);
		// Two columns are declared but only the status label is added, so the label sits in the
		// first column.
		explorerInfoPanel.setLayout(gridLayoutExplorerInfoPanel);
		gridLayoutExplorerInfoPanel.numColumns = 2;
		gridLayoutExplorerInfoPanel.marginHeight = 3;
		gridDataLabelInfo.grabExcessHorizontalSpace = true;
		gridDataLabelInfo.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataLabelInfo.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridDataLabelInfo.horizontalSpan = 1;
		gridDataLabelInfo.verticalSpan = 1;
	}

	/**
	 * This method initializes explorerSashForm
	 * 
	 */
	private void createSashForm() {
		org.eclipse.swt.layout.GridData gridDataSashForm = new org.eclipse.swt.layout.GridData();
		explorerSashForm = new org.eclipse.swt.custom.SashForm(this, org.eclipse.swt.SWT.NONE);

		// The tree is created before the table, so it becomes the left pane of the sash.
		treeComposite = new org.eclipse.swt.widgets.Tree(explorerSashForm, org.eclipse.swt.SWT.NONE);
		tableComposite = new org.eclipse.swt.widgets.Table(explorerSashForm, org.eclipse.swt.SWT.NONE);
		tableComposite.setHeaderVisible(true);
		tableComposite.setLinesVisible(true);

		tableViewer = new TableViewer(tableComposite);
		treeViewer = new TreeViewer(treeComposite);

		gridDataSashForm.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataSashForm.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataSashForm.grabExcessHorizontalSpace = true;
		gridDataSashForm.grabExcessVerticalSpace = true;
		explorerSashForm.setLayoutData(gridDataSashForm);
		explorerSashForm.setOrientation(org.eclipse.swt.SWT.HORIZONTAL);
		explorerSashForm.setLayoutData(gridDataSashForm);
		// SashForm needs exactly one weight per child, so this depends on the tree and the table
		// being its only two children. The tree gets 38 parts of the 100 and the table gets 62.
		explorerSashForm.setWeights(38, 62);

	}

	/**
	 * This method initializes headerPane
	 * 
	 */
	private void createHeaderPane() {
		org.eclipse.swt.layout.GridData gridDataBtnRefresh = new org.eclipse.swt.layout.GridData();
		gridDataBtnRefresh.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataBtnRefresh.grabExcessHorizontalSpace = false;
		gridDataBtnRefresh.grabExcessVerticalSpace = false;
		gridDataBtnRefresh.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridData gridDataBtnExplorerTree = new org.eclipse.swt.layout.GridData();
		gridDataBtnExplorerTree.grabExcessHorizontalSpace = false;
		gridDataBtnExplorerTree.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataBtnExplorerTree.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataBtnExplorerTree.grabExcessVerticalSpace = false;
		org.eclipse.swt.layout.GridData gridDataHeaderPaneFirst = new org.eclipse.swt.layout.GridData();
		gridDataHeaderPaneFirst.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataHeaderPaneFirst.grabExcessHorizontalSpace = true;
		gridDataHeaderPaneFirst.grabExcessVerticalSpace = false;
		gridDataHeaderPaneFirst.horizontalIndent = 0;
		gridDataHeaderPaneFirst.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridLayout gridLayoutHeaderPane = new org.eclipse.swt.layout.GridLayout();
		org.eclipse.swt.layout.GridData gridDataHeaderPane = new org.eclipse.swt.layout.GridData();
		headerPane = new org.eclipse.swt.widgets.Composite(this, org.eclipse.swt.SWT.NONE);
		// The toggle is created before the address composite and the refresh button, which makes
		// it the first of the three header columns.
		btnExplorerTree = new org.eclipse.swt.widgets.Button(headerPane, org.eclipse.swt.SWT.TOGGLE);
		headerPane.setLayoutData(gridDataHeaderPaneFirst);
		createAddressComposite();
		btnRefresh = new org.eclipse.swt.widgets.Button(headerPane, org.eclipse.swt.SWT.NONE);
		btnRefresh.setText("");
		btnRefresh.setLayoutData(gridDataBtnRefresh);
		gridDataHeaderPane.grabExcessHorizontalSpace = true;
		gridDataHeaderPane.grabExcessVerticalSpace = false;
		gridDataHeaderPane.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataHeaderPane.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// This replaces the layout data set earlier in the method, so gridDataHeaderPane is the
		// one in effect.
		headerPane.setLayoutData(gridDataHeaderPane);
		headerPane.setLayout(gridLayoutHeaderPane);
		gridLayoutHeaderPane.horizontalSpacing = 0;
		gridLayoutHeaderPane.marginHeight = 0;
		gridLayoutHeaderPane.marginWidth = 0;
		gridLayoutHeaderPane.verticalSpacing = 0;
		gridLayoutHeaderPane.numColumns = 3;
		// The initial selection is overwritten right away by the setTreeVisible call at the end of
		// initialize.
		btnExplorerTree.setSelection(true);
		btnExplorerTree.setText("");
		btnExplorerTree.setLayoutData(gridDataBtnExplorerTree);
		headerPane.setLayoutData(gridDataHeaderPane);
		btnExplorerTree.addMouseListener(new org.eclipse.swt.events.MouseListener() {
			public void mouseUp(org.eclipse.swt.events.MouseEvent e) {
				// Flips the stored flag rather than reading the button, so a mouse release always
				// toggles from the model's state.
				setTreeVisible(!isTreeVisible());

			}

			public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
			}

			public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e) {
			}
		});
		// Keyboard activation selects the toggle with no mouse up; after a click this repeats the
		// state that mouseUp has just set.
		btnExplorerTree.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				setTreeVisible(btnExplorerTree.getSelection());
			}
		});
	}

	public boolean isTreeVisible() {
		return treeVisible;
	}

	/**
	 * The order matters: the flag is set first because setExplorerTreeImage reads it. SashForm
	 * lays out only visible children, so hiding the tree gives the table the full width. The
	 * header is laid out again because the toggle button's size can change with its new image.
	 */
	public void setTreeVisible(boolean visible) {
		treeVisible = visible;
		btnExplorerTree.setSelection(visible);
		setExplorerTreeImage();
		treeComposite.setVisible(visible);
		headerPane.layout();
		explorerSashForm.layout();
	}

	/**
	 * When the tree is visible the button shows the hide image, and when it is hidden it shows the
	 * show image. pack then resizes the button to fit that image.
	 */
	private void setExplorerTreeImage() {

		if (treeVisible) {
			btnExplorerTree.setImage(getHideExplorerImg());
		} else {
			btnExplorerTree.setImage(getShowExplorerImg());
		}
		btnExplorerTree.pack();
	}

	/**
	 * Replaces the initial ".." text. SWT Label.setText rejects null with an
	 * IllegalArgumentException.
	 */
	public void setStatus(String status) {
		statusLabel.setText(status);
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * Replaces only the reference that getTableViewer returns; the Table inside the sash is left
	 * as it is.
	 */
	public void setTableViewer(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * Replaces only the reference that getTreeViewer returns; the Tree inside the sash is left as
	 * it is.
	 */
	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	public Image getHideExplorerImg() {
		return hideExplorerImg;
	}

	/**
	 * Applies the image at once if the tree is currently visible. The composite disposes whichever
	 * image this field holds when it is itself disposed.
	 */
	public void setHideExplorerImg(Image hideExplorerImg) {
		this.hideExplorerImg = hideExplorerImg;
		setExplorerTreeImage();
	}

	public Image getShowExplorerImg() {
		return showExplorerImg;
	}

	/**
	 * Applies the image at once if the tree is currently hidden. The composite disposes whichever
	 * image this field holds when it is itself disposed.
	 */
	public void setShowExplorerImg(Image showExplorerImg) {
		this.showExplorerImg = showExplorerImg;
		setExplorerTreeImage();
	}

	/**
	 * Runs from the dispose listener. Setting each field to null after disposing it means a second
	 * call skips images that were already disposed.
	 */
	private void disposeExplorerImages() {

		if (hideExplorerImg != null) {
			hideExplorerImg.dispose();
			hideExplorerImg = null;
		}
		if (showExplorerImg != null) {
			showExplorerImg.dispose();
			showExplorerImg = null;
		}
	}

	/**
	 * This method initializes addressComposite
	 * 
	 */
	private void createAddressComposite() {
		org.eclipse.swt.layout.GridData gridDataAddressComposite = new org.eclipse.swt.layout.GridData();
		gridDataAddressComposite.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataAddressComposite.grabExcessHorizontalSpace = true;
		gridDataAddressComposite.grabExcessVerticalSpace = true;
		gridDataAddressComposite.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Added to headerPane between the toggle and the refresh button, so it takes the middle
		// column, which grabs the extra width.
		addressComposite = new AddressComposite(headerPane, org.eclipse.swt.SWT.NONE);
		addressComposite.setLayoutData(gridDataAddressComposite);
	}

	public Button getBtnRefresh() {
		return btnRefresh;
	}

	/**
	 * No field backs this image; it is read straight from the refresh button.
	 */
	public Image getRefreshImg() {

		return getBtnRefresh().getImage();
	}

	/**
	 * Unlike the toggle images, this image is not disposed by disposeExplorerImages. pack resizes
	 * the button to fit the image.
	 */
	public void setRefreshImg(Image refreshImg) {
		getBtnRefresh().setImage(refreshImg);
		getBtnRefresh().pack();
	}

	public AddressComposite getAddressComposite() {
		return addressComposite;
	}

}
