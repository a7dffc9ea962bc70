/*
 * Turns resource names into ids at run time, so code can reach the host app's views, layouts and
 * other resources by name. Most lookups use Resources.getIdentifier in the context's package;
 * styleable entries are read by reflection on the generated R class.
 */
package cn.taldelix.sdk.notification;

import android.content.Context;

import java.lang.reflect.Field;

public class CPResourceUtil {
	public static int getLayoutId(Context mContext, String layoutName) {
		return mContext.getResources().getIdentifier(layoutName, "layout",
				mContext.getPackageName());
	}

	/**
	 * getIdentifier returns 0 when no id of that name exists in the package.
	 */
	public static int getId(Context context, String id) {
		return context.getResources().getIdentifier(id, "id",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String id) {
		return context.getResources().getIdentifier(id, "drawable",
				context.getPackageName());
	}

	public static int getStringId(Context context, String id) {
		return context.getResources().getIdentifier(id, "string",
				context.getPackageName());
	}

	public static int getArrayId(Context context, String id) {
		return context.getResources().getIdentifier(id, "array",
				context.getPackageName());
	}

	public static int getStyleId(Context context, String id) {
		return context.getResources().getIdentifier(id, "style",
				context.getPackageName());
	}

	/**
	 * A missing name makes getResourceId return null, and unboxing that null to int throws
	 * NullPointerException.
	 */
	public static int getStyleable(Context context, String id) {
		return (Integer) getResourceId(context, id, "styleable");

	}

	public static int[] getStyleableArray(Context context, String id) {
		return (int[]) getResourceId(context, id, "styleable");

	}

	public static int getColorId(Context context, String id) {
		return context.getResources().getIdentifier(id, "color",
				context.getPackageName());
	}

	/**
	 * Loads <package>.R, finds the nested class whose simple name equals type, and returns the
	 * static value of the field named name; type "styleable" with name "Foo" reads
	 * R.styleable.Foo. Any reflection failure is printed and gives null.
	 */
	private static Object getResourceId(Context context, String name,
			String type) {
		String className = context.getPackageName() + ".R";
		try {
			Class<?> cls = Class.forName(className);
			for (Class<?> childClass : cls.getClasses()) {
				String simple = childClass.getSimpleName();
				if (simple.equals(type)) {
					for (Field field : childClass.getFields()) {
						String fieldName = field.getName();
						if (fieldName.equals(name)) {
							return field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
